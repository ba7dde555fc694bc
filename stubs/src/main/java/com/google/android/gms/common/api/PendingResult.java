/*
 * Stand-in for Google Play services' PendingResult (sign-in service: plain stand-in). The
 * stand-in services answer at once, so the result is known when this is made: await() returns it
 * and a result callback gets it on the main thread, as the services deliver callbacks.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Returns on the main thread too; Play services throws when await is called there.
     */
    public R await() {
        return result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
