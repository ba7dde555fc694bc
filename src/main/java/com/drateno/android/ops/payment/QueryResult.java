package com.drateno.android.ops.payment;

/**
 * Outcome of an order status query or submission, telling the polling loops whether to go on.
 */
public enum QueryResult {
    /**
     * CONTINUE_ keeps polling; STOP_ ends it, with the outcome named after it.
     */
    CONTINUE_LOOP_UNKNOWN, STOP_LOOP_UNKNOWN, STOP_LOOP_SUCCESSFUL, STOP_LOOP_SUCCESSFUL_SYNCHRO, STOP_LOOP_FAILED, NET_ERROR
}
