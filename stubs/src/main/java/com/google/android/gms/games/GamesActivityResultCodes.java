/*
 * Stand-in for Google Play games' activity result codes (sign-in service: plain stand-in).
 */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
    /** A games screen closed because the client must sign in again. */
    public static final int RESULT_RECONNECT_REQUIRED = 10001;

    private GamesActivityResultCodes() {
    }
}
