package com.drateno.android.ops.other;

import com.drateno.android.ops.utils.Yodo1OpsCallback;

/**
 * Answer of the ZCSX network permission check.
 */
public interface Yodo1ZCSXCallback {

    /**
     * Only the result code arrives; no server body comes with it.
     */
    void onResultForNetPermission(Yodo1OpsCallback.ResultCode code);
}
