package com.drateno.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values the SDK keeps across restarts, in one private preferences file.
 */
public class Yodo1SharedPreferences {

    private static final String FILE_NAME = "drateno_sdk_preferences";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or "" when none is stored.
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        // commit writes synchronously and blocks until the file is written, so the value survives
        // an immediate process exit.
        getPreferences(context).edit().putString(key, value).commit();
    }
}
