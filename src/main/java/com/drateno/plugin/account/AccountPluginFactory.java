package com.drateno.plugin.account;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号插件工厂, 按渠道编码返回账号插件实例
 */
public class AccountPluginFactory {

    private static AccountPluginFactory instance;

    /**
     * The channel code is appended to this name, so code X loads class
     * com.drateno.plugin.account.channel.Yodo1AccountPluginX.
     */
    private static final String PACKAGE_NAME = "com.drateno.plugin.account.channel.Yodo1AccountPlugin";

    /**
     * Keyed by the code each plugin reports from getChannelCode(), not by the code used to build
     * its class name.
     */
    private Map<String, Yodo1AccountPluginBase> _plugins = new HashMap<String, Yodo1AccountPluginBase>();

    private AccountPluginFactory() {
    }

    public static AccountPluginFactory getInstance() {
        if (null == instance) {
            instance = new AccountPluginFactory();
        }
        return instance;
    }

    public Yodo1AccountPluginBase getPlugin(String channelCode) {
        // Returns null when no plugin reporting that code was loaded.
        return _plugins.get(channelCode);
    }

    /**
     * Exposes the live map, not a copy.
     */
    public Map<String, Yodo1AccountPluginBase> getAllPlugins() {
        return _plugins;
    }

    /**
     * Loads the GooglePlay plugin that the account helper asks for, and the plugin of the
     * configured channel, whichever are bundled. It may be called more than once; a plugin already
     * loaded for a code is kept, as it holds the sign-in session.
     */
    public void initAccountPlugin(Context context) {
        // GooglePlay is asked for first, so if the configured channel's plugin reports the same
        // code, the GooglePlay one is kept.
        initPlugin(Yodo1Constants.CHANNEL_CODE_GOOGLE);
        initPlugin(Yodo1GameUtils.getConfigParameter(Yodo1Constants.CONFIG_KEY_CHANNEL_CODE));
    }

    private void initPlugin(String channelCode) {
        if (TextUtils.isEmpty(channelCode)) {
            return;
        }
        // A missing class, or one that is not an account plugin, is skipped.
        try {
            String classFullName = PACKAGE_NAME + channelCode;
            Class<?> clz = Class.forName(classFullName);
            // newInstance needs a public no-argument constructor; without one it throws, and the
            // catch below skips the plugin.
            Yodo1AccountPluginBase plugin = clz.asSubclass(Yodo1AccountPluginBase.class).newInstance();
            // The first plugin stored for a code stays, so a later call never replaces a plugin
            // that holds a sign-in session.
            if (!_plugins.containsKey(plugin.getChannelCode())) {
                _plugins.put(plugin.getChannelCode(), plugin);
                YLog.i("AccountPluginFactory --- 实例化账号插件" + classFullName + ", 地址 = " + plugin);
            }
        } catch (Exception e) {
        }
    }
}
