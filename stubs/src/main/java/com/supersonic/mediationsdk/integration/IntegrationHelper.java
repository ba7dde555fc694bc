/*
 * Stand-in for Supersonic's integration check (ad service: plain stand-in). It checks what the
 * stand-in needs from the app, the network permissions, and logs the outcome.
 */
package com.supersonic.mediationsdk.integration;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

public class IntegrationHelper {
    private static final String TAG = "IntegrationHelper";

    public static void validateIntegration(Activity activity) {
        String[] needed = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
        boolean ok = true;
        for (String permission : needed) {
            if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Log.w(TAG, "missing permission " + permission);
                ok = false;
            }
        }
        Log.i(TAG, "Supersonic integration " + (ok ? "VERIFIED" : "NOT VERIFIED"));
    }
}
