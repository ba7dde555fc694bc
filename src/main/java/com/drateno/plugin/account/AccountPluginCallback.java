package com.drateno.plugin.account;

/**
 * Result of an account plugin call. state: 1 success, 2 cancel, anything else failure; code is the
 * plugin's error code; msg carries the data (JSON for a login).
 */
public interface AccountPluginCallback {

    /**
     * Read msg as login data only when state is 1; other states do not promise JSON.
     */
    void onResult(int state, int code, String msg);
}
