/*
 * A callback that reports a QueryResult, which tells polling whether to continue, along with a
 * message.
 */
package com.drateno.android.ops.payment;

public interface SyncPayResultListener {

    void callBack(QueryResult queryResult, String msg);
}
