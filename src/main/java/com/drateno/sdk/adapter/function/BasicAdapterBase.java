/*
 * Base class for a channel's basic adapter. It resolves the channel code from the properties
 * config and supplies a music flag and empty splash lifecycle hooks, which subclasses override as
 * needed.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.drateno.sdk.adapter.ILifecycle;
import com.drateno.sdk.adapter.constants.YgAdapterConst;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

public abstract class BasicAdapterBase implements ILifecycle {

    /**
     * sdk渠道代码
     *
     * @return 渠道代码
     */
    public static String getChannelCode() {
        // The result is never null. If the properties were not initialized, or the key is missing
        // or blank, getBasicConfigValue yields null or an empty value, and this empty default is
        // kept.
        String channel = "";
        String configured = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(YgAdapterConst.CHANNEL_CODE);
        if (!TextUtils.isEmpty(configured)) {
            channel = configured;
        }
        return channel;
    }

    /**
     * Defaults to true, so music stays enabled unless a channel overrides this method.
     */
    public boolean isMusicEnabled(Activity activity) {
        return true;
    }

    public void splashOnCreate(Activity activity) {
    }

    public void splashOnStart(Activity activity) {
    }

    public void splashOnResume(Activity activity) {
    }

    public void splashOnPause(Activity activity) {
    }

    public void splashOnRestart(Activity activity) {
    }

    public void splashOnStop(Activity activity) {
    }

    public void splashOnDestroy(Activity activity) {
    }

    public void splashOnNewIntent(Activity activity, Intent intent) {
    }

    public void splashOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

}
