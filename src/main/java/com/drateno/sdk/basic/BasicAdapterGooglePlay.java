/*
 * Ties Google Play billing to the game's lifecycle. onCreateApplication copies the publish key
 * from the basic config into SdkConfigGoogle. Then onCreate initialises the GooglePlay pay adapter
 * with the activity, onActivityResult forwards every result to it, and onDestroy disposes of it.
 * Each of these looks the adapter up afresh through getPayAdapter and does nothing when it is
 * absent, so the hooks are harmless when no GooglePlay pay adapter is registered. All other
 * lifecycle hooks are empty.
 */
package com.drateno.sdk.basic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.function.BasicAdapterBase;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.pay.PayAdapterGooglePlay;

/**
 * Lifecycle hook of the GooglePlay channel: billing starts when the game activity is created,
 * purchase results are handed on to it, and it is disposed when the activity is destroyed.
 */
public class BasicAdapterGooglePlay extends BasicAdapterBase {

    @Override
    public void attachBaseContextApplication(Application application, Context base) {
    }

    @Override
    public void onCreateApplication(Application application) {
        // The key goes into a static field, so later code can read it without a context or a
        // config lookup.
        SdkConfigGoogle.GOOGLE_PUBLISH_KEY = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(SdkConfigGoogle.KEY_GOOGLE_PUBLISH_KEY);
    }

    @Override
    public void onCreate(Activity activity) {
        PayAdapterGooglePlay payAdapter = getPayAdapter();
        if (payAdapter != null) {
            // When the channel has no GooglePlay pay adapter, billing is simply not started.
            payAdapter.init(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        PayAdapterGooglePlay payAdapter = getPayAdapter();
        if (payAdapter != null) {
            // Releases billing together with the activity that started it in onCreate.
            payAdapter.destory(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        PayAdapterGooglePlay payAdapter = getPayAdapter();
        if (payAdapter != null) {
            // Every request code is passed through unfiltered, so telling purchase results apart
            // from other results is left to the adapter.
            payAdapter.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * The GooglePlay channel's own pay adapter, the one the payment helper uses.
     */
    private PayAdapterGooglePlay getPayAdapter() {
        // Looked up on each call rather than cached, so it always follows whatever adapter the
        // factory holds at that moment.
        ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Constants.CHANNEL_CODE_GOOGLE);
        PayAdapterBase payAdapter = channelAdapter == null ? null : channelAdapter.getPayAdapter();
        // A missing channel and a pay adapter of another class both give null, which each caller
        // treats as having no billing.
        return payAdapter instanceof PayAdapterGooglePlay ? (PayAdapterGooglePlay) payAdapter : null;
    }
}
