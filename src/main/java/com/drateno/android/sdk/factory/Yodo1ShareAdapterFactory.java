/*
 * Lazily created singleton holding share adapters keyed by share code. initShareAdapters reads the
 * comma-separated share_code config parameter and appends each entry to a fixed class-name prefix.
 * It then loads the class, checks it against ShareAdapterBase and instantiates it by reflection,
 * skipping any failure silently. Both getters return nothing until initShareAdapters has run.
 */
package com.drateno.android.sdk.factory;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.share.ShareAdapterBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 工厂类，创建分享的时返回实例
 */
public class Yodo1ShareAdapterFactory {

    private static Yodo1ShareAdapterFactory instance;

    public enum ShareType {
        Sina, WECHAT, WeChatMoment
    }

    private final String PACKAGE_NAME      = "com.drateno.sdk.share.ShareAdapter";

    private Map<String, ShareAdapterBase> _shareAdapters;

    private Yodo1ShareAdapterFactory() {
        _shareAdapters = new HashMap<String, ShareAdapterBase>();
    }

    public static Yodo1ShareAdapterFactory getInstance() {
        if (null == instance) {
            instance = new Yodo1ShareAdapterFactory();
        }
        return instance;
    }

    public ShareAdapterBase getShareAdapter(String shareCode) {
        return _shareAdapters.get(shareCode);
    }

    /**
     * Returns the live map itself, so changes made by the caller affect later getShareAdapter
     * lookups.
     */
    public Map<String, ShareAdapterBase> getAllShareAdapter() {
        return _shareAdapters;
    }

    public void initShareAdapters(Context activity) {

        String classStr = Yodo1GameUtils.getConfigParameter("share_code");
        // A missing or empty share_code leaves the map empty.
        if (TextUtils.isEmpty(classStr)) {
            return;
        }

        String[] classArray = classStr.split(",");
        for (int i = 0; i < classArray.length; i++) {
            try {

                String classFullName = PACKAGE_NAME + classArray[i];

                Class<?> clz = Class.forName(classFullName);

                if (clz != null) {
                    clz.asSubclass(ShareAdapterBase.class);
                    ShareAdapterBase instance = (ShareAdapterBase) clz.newInstance();
                    // A later class reporting the same share code replaces the earlier entry.
                    _shareAdapters.put(instance.getShareCode(), instance);
                    Log.i("ShareAdapterFactory ", " 实例化分享SDK" + classFullName + ", 地址 = " + instance);
                }

            } catch (Exception e) {
            }
        }

    }
}
