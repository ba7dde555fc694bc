package com.drateno.android.ops.utils;

/**
 * Result of a call to the operations server; msg is the server's answer body (or an error body).
 */
public interface Yodo1OpsCallback {

    enum ResultCode {
        /**
         * postSigned reports only Success or Failed; it never produces Cancel.
         */
        Success, Failed, Cancel
    }

    void onResult(ResultCode resultCode, String msg);
}
