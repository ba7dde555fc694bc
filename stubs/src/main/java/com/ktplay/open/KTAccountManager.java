/*
 * Stand-in for KTPlay's account manager (community service: plain stand-in). Logging in with a
 * game user answers success for that user on the main thread, once KTPlay has been started;
 * before that it answers failure.
 */
package com.ktplay.open;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class KTAccountManager {

    public interface KTGameUserLoginListener {
        void onLoginResult(boolean isSuccess, String gameUserId, KTUser user, KTError error);
    }

    public static void loginWithGameUser(final String gameUserId, final KTGameUserLoginListener listener) {
        final boolean ok = KTPlay.isStarted() && !TextUtils.isEmpty(gameUserId);
        final KTUser user = ok ? new KTUser(gameUserId) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onLoginResult(true, gameUserId, user, null);
                } else {
                    listener.onLoginResult(false, gameUserId, null,
                            new KTError(1, KTPlay.isStarted() ? "empty game user id" : "KTPlay not started"));
                }
            }
        });
    }
}
