/*
 * Adapts the account plugin that AccountPluginFactory returns for the name "GooglePlay" to the
 * channel account adapter interface. The plugin is resolved once per adapter instance, and every
 * method except submitUser delegates to it. Login results arrive as (state, code, msg): msg is
 * parsed as JSON for the token and uid on success, and a cancel is turned into the cancel error
 * code. Logout, achievement-step and cloud-load results are relayed unchanged. The leaderboard,
 * score, achievement and cloud-save methods return true at once, whatever the plugin later does.
 */
package com.drateno.sdk.account;

import android.app.Activity;
import android.content.Context;

import com.drateno.plugin.account.AccountPluginCallback;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.function.AccountAdapterBase;

import org.json.JSONObject;

public class AccountAdapterGooglePlay extends AccountAdapterBase {

    /**
     * Looked up when the adapter is constructed, and shared by every call below.
     */
    private Yodo1AccountPluginBase plugin = AccountPluginFactory.getInstance().getPlugin(
            "GooglePlay");

    @Override
    public boolean hasSupport() {
        // Whether this channel supports accounts is decided entirely by the plugin.
        return plugin.hasSupport();
    }

    @Override
    public void login(Activity context, boolean isChange, String params, final ChannelSDKLoginCallback callback) {
        // The caller's callback may be null. Every branch checks it before reporting, so a null
        // callback simply discards the result.
        plugin.login(context, isChange, params, new AccountPluginCallback() {

            @Override
            public void onResult(int state, int code, String msg) {
                // 1: login succeeded, 2: login cancelled
                if (state == 1) {
                    // Empty defaults mean onLogin still fires, with "" for both values, if msg is
                    // not valid JSON. optString also yields "" for a missing key. For example,
                    // {"uid":"7","token":"t"} gives onLogin("t", "7", "").
                    String uid = "";
                    String access_token = "";
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(msg);
                        access_token = jsonObject.optString("token");
                        uid = jsonObject.optString("uid");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        // The third argument is always passed as an empty string.
                        callback.onLogin(access_token, uid, "");
                    }
                } else if (state == 2) {
                    if (callback != null) {
                        // A cancel is always reported with ERROR_CODE_CANCEL, whatever code the
                        // plugin gave.
                        callback.onFailed(ChannelSDKLoginCallback.ERROR_CODE_CANCEL, msg);
                    }
                } else {
                    if (callback != null) {
                        // Any other state, such as 0, reports the plugin's own code and msg
                        // unchanged.
                        callback.onFailed(code, msg);
                    }
                }
            }
        });
    }

    @Override
    public void logout(Activity context, final ChannelSDKCallback callback) {
        plugin.logout(context, new AccountPluginCallback() {

            @Override
            public void onResult(int state, int code, String msg) {
                if (callback != null) {
                    // State, code and msg are passed through unchanged.
                    callback.onResult(state, code, msg);
                }
            }
        });
    }

    @Override
    public void submitUser(Activity context, ChannelSDKUser user) {
        // No plugin call is made here. The behaviour is entirely the base class's.
        super.submitUser(context, user);
    }

    @Override
    public boolean openAssignLeaderboards(Activity context, String leaderBoardsId) {
        // Returns true unconditionally. The plugin's outcome is not reflected, and the same holds
        // for the score, achievement and cloud-save methods below.
        plugin.openAssignLeaderboards(context, leaderBoardsId);
        return true;
    }

    @Override
    public boolean openLeaderboards(Activity context) {
        plugin.openLeaderboards(context);
        return true;
    }

    @Override
    public boolean updateScore(Activity context, String leaderBoardsId, long score) {
        plugin.updateScore(context,leaderBoardsId,score);
        return true;
    }

    @Override
    public boolean achievementsUnlock(Activity context, String id, int steps) {
        plugin.achievementsUnlock(context,id,steps);
        return true;
    }

    @Override
    public boolean achievementsOpen(Activity context) {
        plugin.achievementsOpen(context);
        return true;
    }

    @Override
    public boolean getAchievementSteps(Activity context, final ChannelSDKCallback callback) {
        // The steps reach the caller only through the callback, with state, code and msg
        // unchanged. The returned true says nothing about them.
        plugin.getAchievementSteps(context, new AccountPluginCallback() {

            @Override
            public void onResult(int state, int code, String msg) {
                if (callback != null) {
                    callback.onResult(state, code, msg);
                }
            }
        });
        return true;
    }

    @Override
    public boolean saveToCloud(Context context, String key, String value) {
        plugin.saveToCloud(context,key,value);
        return true;
    }

    @Override
    public boolean loadToCloud(Context context, String key, final ChannelSDKCallback callback) {
        // Whatever the plugin reports for key is relayed unchanged through the callback. The
        // immediate true does not mean a value was found.
        plugin.loadToCloud(context, key, new AccountPluginCallback() {

            @Override
            public void onResult(int state, int code, String msg) {
                if (callback != null) {
                    callback.onResult(state, code, msg);
                }
            }
        });
        return true;
    }
}
