/*
 * Stand-in for Supersonic's mediation agent (ad service: plain stand-in), with the calls
 * AdvertAdapterSupersonic makes. See SupersonicFactory for how the stand-in behaves.
 */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public interface Supersonic {
    void setRewardedVideoListener(RewardedVideoListener listener);

    void initRewardedVideo(Activity activity, String appKey, String userId);

    boolean isRewardedVideoAvailable();

    void showRewardedVideo();

    void onResume(Activity activity);

    void onPause(Activity activity);
}
