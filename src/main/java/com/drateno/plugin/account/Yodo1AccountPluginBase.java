package com.drateno.plugin.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the account plugins (third-party sign-in with leaderboards, achievements, cloud saves
 * and video capture). AccountPluginFactory creates each one by reflection, so a plugin needs a
 * public no-argument constructor; Yodo1CoreHelper hands it the lifecycle calls.
 */
public abstract class Yodo1AccountPluginBase {

    /**
     * Must be stable: the factory stores and finds the plugin by this value.
     */
    public abstract String getChannelCode();

    /**
     * A plugin that is bundled and loaded supports its sign-in, unless it overrides this.
     */
    public boolean hasSupport() {
        return true;
    }

    /**
     * isChange asks for a switch of account instead of a plain sign-in; the result comes back
     * through callback.
     */
    public abstract void login(Activity activity, boolean isChange, String params, AccountPluginCallback callback);

    public abstract void logout(Activity activity, AccountPluginCallback callback);

    public abstract boolean isLoggin(Context context);

    public abstract void openAssignLeaderboards(Activity activity, String leaderId);

    public abstract void openLeaderboards(Activity activity);

    public abstract void updateScore(Activity activity, String leaderId, long score);

    /**
     * step is the progress to report for an incremental achievement.
     */
    public abstract void achievementsUnlock(Activity activity, String achievementsId, int step);

    public abstract void getAchievementSteps(Activity activity, AccountPluginCallback callback);

    public abstract void achievementsOpen(Activity activity);

    public abstract void saveToCloud(Context context, String filename, String data);

    /**
     * The loaded data comes back in the callback's msg.
     */
    public abstract void loadToCloud(Context context, String filename, AccountPluginCallback callback);

    public abstract void showVideo(Activity activity);

    public abstract boolean isCaptureSupported(Activity activity);

    public abstract boolean isOverlayVisible(Activity activity);

    public abstract void onCreateApplication(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Activity activity, Intent intent);
}
