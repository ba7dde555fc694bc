package com.drateno.android.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.UUID;

/**
 * Device id of this installation: made once and kept in the SDK's preferences, so it stays the
 * same across calls and restarts.
 */
public class YDeviceIDUtils {
    private static final String SP_KEY_DEVICE_ID = "drateno_device_id";

    /**
     * The method is synchronized so that two first calls cannot each create and store a different
     * id.
     */
    public static synchronized String getDeviceId(Context context) {
        String deviceId = Yodo1SharedPreferences.getString(context, SP_KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            // Removing the dashes leaves 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            Yodo1SharedPreferences.put(context, SP_KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }
}
