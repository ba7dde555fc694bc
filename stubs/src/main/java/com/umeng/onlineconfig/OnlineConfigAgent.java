/*
 * Small working replacement for UMeng's online config agent (not served here). There is no
 * UMeng server to fetch parameters from: the parameters are those that a test or the start has
 * put in with setConfigParam, and any other key answers null.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    private final Map<String, String> params = new HashMap<String, String>();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    /** Puts an online parameter in; a null value takes it out. For tests and the start. */
    public synchronized void setConfigParam(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    /** Takes every online parameter out. For tests and the start. */
    public synchronized void clearConfigParams() {
        params.clear();
    }

    /** The parameters are local, so an update only reports what there is. */
    public synchronized void updateOnlineConfig(Context context) {
        Log.i("OnlineConfigAgent", "online config: " + params.size() + " parameters " + params.keySet());
    }

    public synchronized String getConfigParams(Context context, String key) {
        return params.get(key);
    }
}
