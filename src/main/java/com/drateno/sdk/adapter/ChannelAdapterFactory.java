package com.drateno.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道代理类工厂, 按渠道编码返回渠道适配器实例
 */
public class ChannelAdapterFactory {

    private static ChannelAdapterFactory instance;

    /**
     * The channel code is appended to this name, so code X loads class
     * com.drateno.sdk.channel.ChannelAdapterX.
     */
    private static final String PACKAGE_NAME = "com.drateno.sdk.channel.ChannelAdapter";

    /**
     * The pay channels an app may bundle besides its own channel; each is loaded only when its
     * class is present.
     */
    private static final String[] PAY_CHANNEL_CODES = new String[]{
            Yodo1Constants.CHANNEL_CODE_WECHAT,
            Yodo1Constants.CHANNEL_CODE_ALIPAY,
            Yodo1Constants.CHANNEL_CODE_CMCC,
            Yodo1Constants.CHANNEL_CODE_CU,
            Yodo1Constants.CHANNEL_CODE_CT
    };

    /**
     * Keyed by the code each adapter reports from getChannelCode(), not by the code used to build
     * its class name.
     */
    private Map<String, ChannelAdapterBase> _channelAdapters = new HashMap<String, ChannelAdapterBase>();

    private ChannelAdapterFactory() {
    }

    public static ChannelAdapterFactory getInstance() {
        if (null == instance) {
            instance = new ChannelAdapterFactory();
        }
        return instance;
    }

    public ChannelAdapterBase getChannelAdapter(String channelCode) {
        // Returns null when no adapter reporting that code was loaded.
        return _channelAdapters.get(channelCode);
    }

    /**
     * Exposes the live map, not a copy.
     */
    public Map<String, ChannelAdapterBase> getAllChannelAdapter() {
        return _channelAdapters;
    }

    /**
     * Loads the adapter of the configured CHANNEL_CODE and of every bundled pay channel. It may be
     * called more than once; an adapter already loaded for a code is kept.
     */
    public void initChannelAdapters(Context context) {
        // The configured channel is loaded first, so if a pay channel's adapter reports the same
        // code, the configured one is kept.
        initChannelAdapter(Yodo1GameUtils.getConfigParameter(Yodo1Constants.CONFIG_KEY_CHANNEL_CODE));
        for (int i = 0; i < PAY_CHANNEL_CODES.length; i++) {
            initChannelAdapter(PAY_CHANNEL_CODES[i]);
        }
    }

    private void initChannelAdapter(String channelCode) {
        if (TextUtils.isEmpty(channelCode)) {
            return;
        }
        // A missing class, or one that is not a channel adapter, is skipped.
        try {
            String classFullName = PACKAGE_NAME + channelCode;
            Class<?> clz = Class.forName(classFullName);
            // newInstance needs a public no-argument constructor; without one it throws, and the
            // catch below skips the class.
            ChannelAdapterBase adapter = clz.asSubclass(ChannelAdapterBase.class).newInstance();
            // The first adapter stored for a code stays; a later call does not replace it.
            if (!_channelAdapters.containsKey(adapter.getChannelCode())) {
                _channelAdapters.put(adapter.getChannelCode(), adapter);
                YLog.i("ChannelAdapterFactory --- 实例化渠道" + classFullName + ", 地址 = " + adapter);
            }
        } catch (Exception e) {
        }
    }
}
