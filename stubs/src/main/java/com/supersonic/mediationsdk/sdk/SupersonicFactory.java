/*
 * Stand-in for Supersonic's factory and its agent (ad service: plain stand-in that lets the code
 * run). After initRewardedVideo with an app key and a user id, a video becomes available; showing
 * it plays no video but reports, on the main thread: opened, start, end, rewarded, closed, with
 * the availability going off while it plays and on again when the next video is ready. Showing
 * while none is available, or while the app is paused, reports a show failure.
 */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;

public class SupersonicFactory {
    private static final int ERROR_INIT = 501;
    private static final int ERROR_NO_VIDEO = 509;
    private static final int ERROR_PAUSED = 520;

    private static Agent instance;

    public static synchronized Supersonic getInstance() {
        if (instance == null) {
            instance = new Agent();
        }
        return instance;
    }

    private static final class Agent implements Supersonic {
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile RewardedVideoListener listener;
        private volatile boolean initialized;
        private volatile boolean available;
        private volatile boolean paused;

        @Override
        public void setRewardedVideoListener(RewardedVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void initRewardedVideo(Activity activity, final String appKey, final String userId) {
            final boolean ok = activity != null && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(userId);
            main.post(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoListener l = listener;
                    if (!ok) {
                        if (l != null) {
                            l.onRewardedVideoInitFail(new SupersonicError(ERROR_INIT, "missing app key or user id"));
                        }
                        return;
                    }
                    initialized = true;
                    if (l != null) {
                        l.onRewardedVideoInitSuccess();
                    }
                    setAvailable(true);
                }
            });
        }

        @Override
        public boolean isRewardedVideoAvailable() {
            return initialized && available;
        }

        @Override
        public void showRewardedVideo() {
            final boolean canShow = isRewardedVideoAvailable() && !paused;
            main.post(new Runnable() {
                @Override
                public void run() {
                    RewardedVideoListener l = listener;
                    if (l == null) {
                        return;
                    }
                    if (!canShow) {
                        l.onRewardedVideoShowFail(paused
                                ? new SupersonicError(ERROR_PAUSED, "app is paused")
                                : new SupersonicError(ERROR_NO_VIDEO, "no video available"));
                        return;
                    }
                    l.onRewardedVideoAdOpened();
                    setAvailable(false);
                    l.onVideoStart();
                    l.onVideoEnd();
                    // The reward is fixed here. Supersonic takes a placement's reward name and
                    // amount from the app's dashboard settings.
                    l.onRewardedVideoAdRewarded(new Placement("Virtual Item", 1));
                    l.onRewardedVideoAdClosed();
                    setAvailable(true);
                }
            });
        }

        private void setAvailable(boolean value) {
            if (available != value) {
                available = value;
                RewardedVideoListener l = listener;
                if (l != null) {
                    l.onVideoAvailabilityChanged(value);
                }
            }
        }

        @Override
        public void onResume(Activity activity) {
            paused = false;
        }

        @Override
        public void onPause(Activity activity) {
            paused = true;
        }
    }
}
