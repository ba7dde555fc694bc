/*
 * The single callback that Yodo1HttpManage calls with the outcome of each request.
 */
package com.drateno.android.ops.net;

public interface Yodo1RequestListener {

    void onYodo1RequestComplete(Yodo1SDKResponse response);
}
