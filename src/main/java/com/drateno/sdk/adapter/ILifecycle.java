/*
 * Application and activity lifecycle calls that a channel's basic adapter receives. Each one
 * carries the same arguments as the Android callback it mirrors.
 */
package com.drateno.sdk.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Application and activity lifecycle calls that Yodo1CoreHelper receives and hands on to each
 * channel's basic adapter.
 */
public interface ILifecycle {

    /**
     * In Android, attachBaseContext runs before Application.onCreate, so this call comes before
     * onCreateApplication.
     */
    void attachBaseContextApplication(Application application, Context base);

    void onCreateApplication(Application application);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    /**
     * As in Android, permissions and grantResults are parallel arrays indexed alike.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Activity activity, Intent intent);
}
