/*
 * Connects a game to Google Play services through one GoogleApiClient and uses it for sign-in,
 * leaderboards, achievements, cloud snapshots and screen-capture video. onCreate builds the
 * client, so it must run before login or any other method that uses the client without a null
 * check. login starts the connection. onConnected then loads the signed-in person and reports
 * their id. onConnectionFailed instead launches a resolution screen, whose result returns to
 * onActivityResult under RC_SIGN_IN and triggers a new connect. Outcomes reach host callbacks as
 * onResult(state, code, data): state 1 is success, 0 failure and 2 a cancelled sign-in.
 */
package com.drateno.plugin.account.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.games.stats.Stats;
import com.google.android.gms.games.video.Videos;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.drateno.plugin.account.AccountPluginCallback;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.kit.YLog;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1AccountPluginGooglePlay extends Yodo1AccountPluginBase {
    /**
     * Request codes passed to startActivityForResult and startResolutionForResult, so that
     * onActivityResult can tell which screen has returned.
     */
    public static final int RC_CODE_LEADERBOARD = 2001;
    public static final int RC_CODE_ACHIEVEMENT = 2002;
    public static final int RC_SIGN_IN = 2003;

    /**
     * Request code for the capture overlay screen; onActivityResult matches on it only to log the
     * returned data.
     */
    private static final int RC_SHOW_VIDEO = 1001;
    /**
     * Null until onCreate builds it. Every Games, Plus and Snapshots call here goes through it,
     * and isLoggin reads its connection state.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    public String getChannelCode() {
        return "GooglePlay";
    }

    @Override
    public void onCreateApplication(Application application) {}

    /**
     * When not connected, the result comes later from onConnected or onConnectionFailed. When
     * already connected, the person is loaded directly, so the caller still gets a uid.
     */
    @Override
    public void login(Activity activity, boolean isChange, String params, AccountPluginCallback accountPluginCallback) {
        // Stored so that the asynchronous connection listeners and onActivityResult can report the
        // outcome of this call later.
        loginCallback = accountPluginCallback;
        YLog.d("Yodo1Account, Google,  call login  "+isLoggin(activity));
        if (!isLoggin(activity)) {
            mGoogleApiClient.connect();
            isFirst = true;
        } else {
            // "me" asks the People API for the signed-in user rather than another person.
            PendingResult<People.LoadPeopleResult> result = Plus.PeopleApi.load(mGoogleApiClient, "me");
            result.setResultCallback(new ResultCallback<People.LoadPeopleResult>() {
                @Override
                public void onResult(People.LoadPeopleResult loadPeopleResult) {
                    YLog.d("Yodo1Account, Google, getUser onResult..."+loadPeopleResult.getStatus().getStatusCode());
                    // Status code 0 is success. A successful load with an empty person buffer only
                    // releases the buffer and calls no callback.
                    if(loadPeopleResult.getStatus().getStatusCode() == 0) {
                        PersonBuffer bufferResult = loadPeopleResult.getPersonBuffer();
                        if (bufferResult.getCount() > 0) {
                            Person p = bufferResult.get(0);
                            YLog.d("Yodo1Account, Google, getUser, uid = " + p.getId());
                            JSONObject jsonObj = new JSONObject();
                            try {
                                // The person id is sent as both fields, e.g. an id X gives
                                // {"token":"X","uid":"X"}.
                                jsonObj.put("token", p.getId());
                                jsonObj.put("uid", p.getId());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (loginCallback != null) {
                                loginCallback.onResult(1, 0, jsonObj.toString());
                            }
                        }
                        // Person buffers hold data owned by the services library and are released
                        // once read.
                        bufferResult.release();
                    } else {
                        // After a failed load the connection is restarted so that a later call can
                        // retry, and failure code 2 is reported straight away.
                        mGoogleApiClient.disconnect();
                        mGoogleApiClient.connect();
                        if (loginCallback != null) {
                            loginCallback.onResult(0, 2, "");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void logout(Activity activity, AccountPluginCallback callback) {
        // Kept so that a reconnect-required result from the leaderboard or achievement screens can
        // later report a sign-out through it.
        logoutCallback = callback;
        if(mGoogleApiClient != null){
            // Sign-out is requested before the disconnect, and only while connected, because Games
            // calls need a connected client. Success is reported even when the client was not
            // connected.
            if(isLoggin(activity)){
                Games.signOut(mGoogleApiClient);
                mGoogleApiClient.disconnect();
            }
            if(callback != null){
                callback.onResult(1, 0, "");
            }
        }else{
            if(callback != null){
                // Code 3 means onCreate has not built a client yet.
                callback.onResult(0, 3, "");
            }
        }
    }

    @Override
    public boolean isLoggin(Context context) {
        // Being connected counts as being signed in. Before onCreate there is no client, so the
        // answer is false, and the context is not consulted.
        return mGoogleApiClient != null ? mGoogleApiClient.isConnected() : false;
    }

    @Override
    public void openAssignLeaderboards(Activity activity, String leaderId) {
        // Both leaderboard screens share RC_CODE_LEADERBOARD, so a reconnect-required result from
        // either is handled the same way in onActivityResult.
        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, leaderId), RC_CODE_LEADERBOARD);
    }

    @Override
    public void openLeaderboards(Activity activity) {
        activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), RC_CODE_LEADERBOARD);
    }

    @Override
    public void updateScore(Activity activity, String leaderId, long score) {
        // The pending result is not kept, so the caller is not told whether the score was
        // accepted.
        Games.Leaderboards.submitScore(mGoogleApiClient, leaderId, score);
    }

    @Override
    public void achievementsUnlock(Activity activity, String achievementsId,int step) {
        YLog.d("Yodo1AccountHelper, Google, Achievements_UnLock:"+achievementsId+", step = "+step);
        // A positive step increments an incremental achievement, and 0 changes nothing, since
        // increment takes only positive steps. Any negative step unlocks a standard achievement.
        if(step > 0){
            Games.Achievements.increment(mGoogleApiClient, achievementsId, step);
        }else if(step < 0){
            Games.Achievements.unlock(mGoogleApiClient, achievementsId);
        }
    }

    /**
     * 获取增量成就当前进度
     * @param activity 当前 Activity
     * @param callback 回调
     */
    @Override
    public void getAchievementSteps(Activity activity, final AccountPluginCallback callback) {
        // Code 2 is the same not-signed-in code that a failed login load reports.
        if (!isLoggin(activity)) {
            if (callback != null) {
                callback.onResult(0, 2, "");
            }

            return;
        }
        // Passing false lets the service answer from cached data instead of forcing a server
        // reload.
        PendingResult<Achievements.LoadAchievementsResult> pendingResult = Games.Achievements.load(mGoogleApiClient, false);
        ResultCallback<Achievements.LoadAchievementsResult> resultResultCallback = new ResultCallback<Achievements.LoadAchievementsResult>() {
            @Override
            public void onResult(Achievements.LoadAchievementsResult loadAchievementsResult) {

                AchievementBuffer achievementBuffer = loadAchievementsResult.getAchievements();
                final Iterator<Achievement> iterator = achievementBuffer.iterator();
                try {
                    JSONObject obj = new JSONObject();
                    while (iterator.hasNext()) {
                        Achievement achievement = iterator.next();
                        // Only incremental achievements are reported, mapped from id to current
                        // step count as a string, e.g. {"ach_a":"3"}. Standard achievements are
                        // skipped, so an empty object means none are incremental.
                        if (achievement.getType() == Achievement.TYPE_INCREMENTAL) {
                            obj.put(achievement.getAchievementId(), String.valueOf(achievement.getCurrentSteps()));
                        }
                    }

                    if (callback != null) {
                        callback.onResult(1, 0, obj.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The buffer is released after the loop whether or not building the JSON threw.
                achievementBuffer.release();
            }
        };
        pendingResult.setResultCallback(resultResultCallback);
    }

    @Override
    public void achievementsOpen(Activity activity) {
        // Shares RC_CODE_ACHIEVEMENT, which onActivityResult treats like the leaderboard code.
        activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), RC_CODE_ACHIEVEMENT);
    }

    @Override
    public void saveToCloud(final Context context, final String filename, final String data) {
        // await blocks until the snapshot opens, so the work runs on an AsyncTask worker thread
        // rather than the calling thread.
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {

                // Passing true creates the snapshot when no file of that name exists yet.
                Snapshots.OpenSnapshotResult result = Games.Snapshots.open(mGoogleApiClient, filename, true).await();

                YLog.d("Yodo1AccountHelper, Google, CloudSave:isSuccess?:" + result.getStatus().isSuccess());


                if (result.getStatus().isSuccess()) {
                    Snapshot snapshot = result.getSnapshot();

                    try {
                        // Encoded with the default charset, matching the default-charset decoding
                        // in loadToCloud.
                        byte[] bs = data.getBytes();
                        snapshot.getSnapshotContents().writeBytes(bs);
                        // An empty metadata change commits the new bytes without altering the
                        // snapshot's description or other metadata.
                        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().build();

                        Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot, metadataChange);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    YLog.w("Yodo1AccountHelper, Google, CloudSave:isSuccessError: " + result.getStatus().getStatusCode());
                }
                return result.getStatus().getStatusCode();
            }

            @Override
            protected void onPostExecute(Integer result) {}
        };

        task.execute();
    }

    @Override
    public void loadToCloud(Context context,final String filename,final AccountPluginCallback callback) {
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                // Opens with create set to true, so a missing file yields an empty snapshot rather
                // than an error.
                Snapshots.OpenSnapshotResult result = Games.Snapshots
                        .open(mGoogleApiClient, filename,
                                true)
                        .await();


                YLog.d("Yodo1AccountHelper, Google, CloudLoad:isSuccess?:" + result.getStatus().isSuccess());


                // These defaults report state 0 with empty data when the open fails or reading
                // throws.
                String data = "";
                int state = 0;

                if (result.getStatus().isSuccess()) {
                    try {
                        Snapshot snapshot = result.getSnapshot();
                        byte[] bs = snapshot.getSnapshotContents().readFully();
                        // Closed once read, so that a later open of the same file finds it free.
                        Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
                        data = new String(bs);
                        state = 1;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    YLog.d("Yodo1AccountHelper, Google, CloudLoad:isSuccessError" + result.getStatus().getStatusCode());
                    // On a conflict, the snapshot returned with the conflict result is chosen as
                    // the resolution. That version is then read and closed in the same way as a
                    // plain open.
                    if(result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT){
                        Snapshots.OpenSnapshotResult resolve = Games.Snapshots
                                .resolveConflict(mGoogleApiClient, result.getConflictId(), result.getSnapshot())
                                .await();
                        if(resolve.getStatus().isSuccess()){
                            try {
                                Snapshot snapshot = resolve.getSnapshot();
                                byte[] bs = snapshot.getSnapshotContents().readFully();
                                Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
                                data = new String(bs);
                                state = 1;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Runs on the worker thread, so the callback must not touch views directly. The
                // second argument is 0 on failure too, so state alone tells success apart.
                if(callback != null){
                    callback.onResult(state, 0, data);
                }

                return result.getStatus().getStatusCode();
            }

            @Override
            protected void onPostExecute(Integer result) {}
        };

        task.execute();
    }

    @Override
    public void showVideo(Activity activity) {
        // Does nothing without an activity, before onCreate, or while disconnected.
        if (activity != null && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            PendingResult<Videos.CaptureStateResult> status = Games.Videos.getCaptureState(mGoogleApiClient);
            status.setResultCallback(new ResultCallback<Videos.CaptureStateResult>() {
                @Override
                public void onResult(Videos.CaptureStateResult captureStateResult) {
                    // The overlay intent is launched only when the overlay is not already showing.
                    if (!captureStateResult.getCaptureState().isOverlayVisible()) {
                        YLog.w("AccountGooglePlay  showVideo 正在录屏");
                        Intent intent = Games.Videos.getCaptureOverlayIntent(mGoogleApiClient);
                        activity.startActivityForResult(intent, RC_SHOW_VIDEO);
                    }
                }
            });

            // A new listener is registered on every call, and it only logs the overlay state it
            // receives.
            Games.Videos.registerCaptureOverlayStateChangedListener(mGoogleApiClient, new Videos.CaptureOverlayStateListener() {

                @Override
                public void onCaptureOverlayStateChanged(int i) {
                    YLog.w("AccountGooglePlay  showVideo 状态" + i);
                }
            });
        }
    }


    @Override
    public boolean isCaptureSupported(Activity activity) {
        if (activity != null && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Asks the services whether this device can record. Without an activity or a live
            // connection the answer is false.
            return Games.Videos.isCaptureSupported(mGoogleApiClient);
        } else {
            return false;
        }
    }

    @Override
    public boolean isOverlayVisible(Activity activity) {
        if (activity != null && mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

        }

        return false;
    }

    @Override
    public void onCreate(Activity activity) {
        // Stored because onConnectionFailed needs an activity to launch the sign-in resolution
        // screen.
        this.activity = activity;
        YLog.d("Yodo1Account, Google, onCreate....");
        // The Drive API and app-folder scope are added alongside Games, since saved-game snapshots
        // need them.
        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addConnectionCallbacks(connectionListener)
                .addOnConnectionFailedListener(failConnectionListener)
                .addApi(Plus.API)
                .addApi(Games.API)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_APPFOLDER)
                .build();
    }

    @Override
    public void onStart(Activity activity) {}

    @Override
    public void onResume(Activity activity) {
        // Refreshed so that the resolution screen opens over the activity currently in front.
        this.activity = activity;
    }

    @Override
    public void onPause(Activity activity) {}

    @Override
    public void onRestart(Activity activity) {}

    @Override
    public void onStop(Activity activity) {}

    @Override
    public void onDestroy(Activity activity) {
        // Cleared so that the listener does not keep a reference to a destroyed activity.
        this.activity = null;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A completed sign-in screen leads to a new connect unless one is already under way. The
        // outcome then arrives in onConnected or onConnectionFailed.
        if (requestCode == RC_SIGN_IN && resultCode == Activity.RESULT_OK){
            if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()){
                mGoogleApiClient.connect();
                YLog.i("Google 登录连接....");
            }
        }else if(requestCode == RC_SIGN_IN && resultCode == Activity.RESULT_CANCELED){
            if (loginCallback != null){
                loginCallback.onResult(2, 0, "");
            }
        }else if ((requestCode == RC_CODE_LEADERBOARD || requestCode == RC_CODE_ACHIEVEMENT) && resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
            if (mGoogleApiClient != null){
                mGoogleApiClient.disconnect();
                if (logoutCallback != null){
                    logoutCallback.onResult(1, 0, "");
                }
            }else{
                if(logoutCallback != null){
                    logoutCallback.onResult(0, 3, "");
                }
            }
        }else if(resultCode == Activity.RESULT_OK && requestCode == RC_SHOW_VIDEO){
            if(data != null){
                YLog.d("Yodo1Account, Google, data  "+data.toString());
                String result = data.getStringExtra("result");
                if(!TextUtils.isEmpty(result)){
                    YLog.d("Yodo1Account, Google, result  "+result);
                }
            }else{
                YLog.d("Yodo1Account, Google, data is null  ");
            }
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {}

    private Activity activity;
    private AccountPluginCallback loginCallback;
    private AccountPluginCallback logoutCallback;

    /**
     * Runs after every successful connect, whether it was started by login or by the RC_SIGN_IN
     * path in onActivityResult.
     */
    private GoogleApiClient.ConnectionCallbacks connectionListener = new GoogleApiClient.ConnectionCallbacks() {

        @Override
        public void onConnected(Bundle bundle) {
            YLog.d("Yodo1AccountHelper, Google, login success, onConnected");
            if (mGoogleApiClient != null) {
                // Reports success and failure in the same format as login's already-connected
                // path, without restarting the connection on failure.
                PendingResult<People.LoadPeopleResult> result = Plus.PeopleApi.load(mGoogleApiClient, "me");
                result.setResultCallback(new ResultCallback<People.LoadPeopleResult>() {
                    @Override
                    public void onResult(People.LoadPeopleResult loadPeopleResult) {
                        YLog.d("Yodo1Account, Google, getUser onResult..."+loadPeopleResult.getStatus().getStatusCode());
                        if(loadPeopleResult.getStatus().getStatusCode() == 0) {
                            PersonBuffer bufferResult = loadPeopleResult.getPersonBuffer();
                            if (bufferResult.getCount() > 0) {
                                Person p = bufferResult.get(0);
                                YLog.d("Yodo1Account, Google, getUser, uid = " + p.getId());
                                JSONObject jsonObj = new JSONObject();
                                try {
                                    jsonObj.put("token", p.getId());
                                    jsonObj.put("uid", p.getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (loginCallback != null) {
                                    loginCallback.onResult(1, 0, jsonObj.toString());
                                }
                            }
                            bufferResult.release();
                        } else {
                            if (loginCallback != null) {
                                loginCallback.onResult(0, 2, "");
                            }
                        }
                    }
                });
                // Passing true forces a fresh load of the player's stats; the outcome is only
                // logged.
                PendingResult<Stats.LoadPlayerStatsResult> statsResult = Games.Stats.loadPlayerStats(mGoogleApiClient, true);
                statsResult.setResultCallback(new ResultCallback<Stats.LoadPlayerStatsResult>() {
                    @Override
                    public void onResult(Stats.LoadPlayerStatsResult loadPlayerStatsResult) {
                        Status status = loadPlayerStatsResult.getStatus();
                        if (status.isSuccess()){
                            YLog.w("Yodo1Account," + "Player is at high risk of churn");
                        }else{
                            YLog.w("Yodo1Account,Failed to fetch Stats Data status: " + status.getStatusMessage());
                        }
                    }
                });
            }
        }

        @Override
        public void onConnectionSuspended(int i) {
            YLog.d("Yodo1AccountHelper, Google, login callback , onConnectionSuspended="+i);
        }
    };

    private boolean isFirst = false;

    /**
     * When the user can fix the failure, the resolution screen is launched under RC_SIGN_IN.
     * Otherwise the error is mapped and sent to the login callback.
     */
    private GoogleApiClient.OnConnectionFailedListener failConnectionListener = new GoogleApiClient.OnConnectionFailedListener() {

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            int errorCode = connectionResult.getErrorCode();
            YLog.d("Yodo1AccountHelper, Google, login error, onConnectionFailed="+errorCodeToString(errorCode));
            if (connectionResult.hasResolution()) {
                try {
                    connectionResult.startResolutionForResult(
                            activity, RC_SIGN_IN);
                } catch (IntentSender.SendIntentException e) {
                    // If the resolution screen cannot be launched, connecting again retries the
                    // whole sign-in.
                    if(mGoogleApiClient != null){
                        mGoogleApiClient.connect();
                    }
                    e.printStackTrace();
                }
            } else {
                if (loginCallback != null) {
                    loginCallback.onResult(0, errorCodeConvert(errorCode), "");
                }
            }
        }
    };

    // 将 ConnectionResult 错误码转换为插件回调的错误码
    private static int errorCodeConvert(int errorCode){
        // Codes not listed stay 0, e.g. DEVELOPER_ERROR. NETWORK_ERROR gives 4, SERVICE_MISSING
        // gives 3, and SIGN_IN_REQUIRED gives 2, the same 2 that login reports for a failed load.
        int resultError = 0;
        switch (errorCode){
            case ConnectionResult.INVALID_ACCOUNT:
            case ConnectionResult.SIGN_IN_REQUIRED:
                resultError = 2;
                break;
            case ConnectionResult.NETWORK_ERROR:
            case ConnectionResult.INTERNAL_ERROR:
                resultError = 4;
                break;
            case ConnectionResult.SERVICE_DISABLED:
            case ConnectionResult.SERVICE_INVALID:
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                resultError = 3;
                break;
        }
        return resultError;
    }

    /**
     * Used only for logging. Each known code becomes its name followed by the number, e.g.
     * SIGN_IN_REQUIRED(4), and any other code reads "Unknown error code" plus the number.
     */
    private static String errorCodeToString(int errorCode) {
        String clientErrorMsg = "";
        switch (errorCode) {
            case ConnectionResult.DEVELOPER_ERROR:
                clientErrorMsg = "DEVELOPER_ERROR(" + errorCode + ")";
                break;
            case ConnectionResult.INTERNAL_ERROR:
                clientErrorMsg = "INTERNAL_ERROR(" + errorCode + ")";
                break;
            case ConnectionResult.INVALID_ACCOUNT:
                clientErrorMsg = "INVALID_ACCOUNT(" + errorCode + ")";
                break;
            case ConnectionResult.LICENSE_CHECK_FAILED:
                clientErrorMsg = "LICENSE_CHECK_FAILED(" + errorCode + ")";
                break;
            case ConnectionResult.NETWORK_ERROR:
                clientErrorMsg = "NETWORK_ERROR(" + errorCode + ")";
                break;
            case ConnectionResult.RESOLUTION_REQUIRED:
                clientErrorMsg = "RESOLUTION_REQUIRED(" + errorCode + ")";
                break;
            case ConnectionResult.SERVICE_DISABLED:
                clientErrorMsg = "SERVICE_DISABLED(" + errorCode + ")";

                break;
            case ConnectionResult.SERVICE_INVALID:
                clientErrorMsg = "SERVICE_INVALID(" + errorCode + ")";
                break;
            case ConnectionResult.SERVICE_MISSING:
                clientErrorMsg = "SERVICE_MISSING(" + errorCode + ")";
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                clientErrorMsg = "SERVICE_VERSION_UPDATE_REQUIRED(" + errorCode
                        + ")";
                break;
            case ConnectionResult.SIGN_IN_REQUIRED:
                clientErrorMsg = "SIGN_IN_REQUIRED(" + errorCode + ")";
                break;
            case ConnectionResult.SUCCESS:
                clientErrorMsg = "SUCCESS(" + errorCode + ")";
                break;
            default:
                clientErrorMsg = "Unknown error code " + errorCode;
                break;
        }
        return clientErrorMsg;
    }
}
