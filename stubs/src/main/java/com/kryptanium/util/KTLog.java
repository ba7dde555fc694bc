/*
 * Stand-in for KTPlay's logger (community service: plain stand-in). The project only switches its
 * log output; the KTPlay stand-in logs through it.
 */
package com.kryptanium.util;

import android.util.Log;

public class KTLog {
    private static volatile boolean logOn = true;

    public static void setLogOn(boolean on) {
        logOn = on;
    }

    public static void d(String tag, String message) {
        if (logOn) {
            Log.d(tag, message);
        }
    }
}
