/*
 * Meets the BasicAdapterBase contract for the Drateno channel with empty bodies. The context
 * attach, every lifecycle step, activity and permission results and new intents are all accepted
 * and ignored, and nothing is stored between calls.
 */
package com.drateno.android.sdk.adapter.function;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.drateno.sdk.adapter.function.BasicAdapterBase;

/**
 * The Drateno channel has no SDK of its own to drive, so every lifecycle call is a no-op.
 */
public class BasicAdapterDrateno extends BasicAdapterBase {

    /**
     * The body is empty, so the base context is neither wrapped nor kept here.
     */
    @Override
    public void attachBaseContextApplication(Application application, Context base) {
    }

    @Override
    public void onCreateApplication(Application application) {
    }

    @Override
    public void onCreate(Activity activity) {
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
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }
}
