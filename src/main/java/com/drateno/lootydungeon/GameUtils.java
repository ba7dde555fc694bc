/*
 * Helper methods for logging under the "Looty" tag, reading online config values and turning a
 * JSON object into a map. getOnlineParam first tries the key with the version name appended, then
 * the plain key, and never returns null; getOnlineParamBoolean builds on it.
 */
package com.drateno.lootydungeon;

import android.util.Log;

import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Common function as an utilities.
 */
public class GameUtils {
    static public void log(String info) {
        Log.i("Looty", info);
    }

    /**
     * Returns true only for "on" in any letter case; a missing value becomes "" and yields false.
     */
    static public Boolean getOnlineParamBoolean(String key) {
        String value = getOnlineParam(key);
        if (value.toLowerCase().equals("on")) {
            return true;
        }
        return false;
    }

    static public String getOnlineParam(String key) {
        // A value stored under key_versionName overrides the plain key; an empty value counts as
        // absent.
        String value = Yodo1Analytics.getOnlineConfigParams(key + "_" + YOnlineConfigUtils._versionName);
        if (value == null || value.isEmpty()) {
            value = Yodo1Analytics.getOnlineConfigParams(key);
        }
        value = value == null ? "" : value;
        return value;
    }

    static public Map<String, Object> jsonToMap(String json) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            JSONObject jsonData = new JSONObject(json);
            Iterator<String> keysIterator = jsonData.keys();
            while (keysIterator.hasNext()) {
                String key = keysIterator.next();
                // Values are kept as org.json returned them, so nested objects stay JSONObject or
                // JSONArray.
                map.put(key, jsonData.get(key));
            }
        } catch (Exception e) {
            // On bad JSON, the map keeps any entries added before the failure, which is empty when
            // parsing itself fails.
            log("jsonToMap : " + json + ", " + e.getMessage());
        }
        return map;
    }
}
