/*
 * Exposes the account, leaderboard, achievement, cloud-save and video-capture calls of
 * Yodo1UserCenter to Unity. The constructor caches the activity from UnityYodo1SDK and registers
 * one account listener. login, changeAccount and logout store the Unity target names in fields
 * that this listener reads later, while achievement steps and cloud loads take target names per
 * call and capture them in their callbacks. Results go back to Unity as JSON strings through
 * UnityYodo1SDK.unitySendMessage. The activity is read once, when the singleton is built, and
 * calls guarded on it do nothing when it is null.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.helper.SdkUser;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1UserAccount {
	/**
	 * Status values written into the cloud-load JSON; they are separate from ResultCode values.
	 */
	private static final int CONNECT_SUCCESS = 1;
	private static final int CONNECT_FAIL = 2;
	private static final String TAG = UnityYodo1UserAccount.class.getSimpleName();
	private static UnityYodo1UserAccount instance = null;
	/**
	 * Null until login, changeAccount or logout runs; the listener registered in init reads it at
	 * callback time.
	 */
	private String gameObjectName = null;
	private String callbackName = null;
	/**
	 * Read only in the constructor; if UnityYodo1SDK had no activity then, this stays null for the
	 * singleton's life and every null-guarded method becomes a no-op.
	 */
	private Activity activity=null;
	public UnityYodo1UserAccount() 
	{
		activity = UnityYodo1SDK.getActivity();
		init();
	}
	public static UnityYodo1UserAccount getInstance() 
	{
		if (instance == null) {
			instance = new UnityYodo1UserAccount();
		}
		return instance;
	}
	public void init()
	{
		// One listener serves login, switch and logout. Results go to whichever gameObjectName and
		// callbackName the most recent login, changeAccount or logout call stored, so overlapping
		// requests report to the last caller.
		Yodo1UserCenter.init(new Yodo1AccountListener() {

			@Override
			public void onLogin(LoginType loginType, Yodo1ResultCallback.ResultCode resultType, int status) {
				// On success the current Yodo1UserCenter.getUser() is serialized; otherwise a null
				// user makes every data field an empty string. status is never forwarded.
				if (resultType == Yodo1ResultCallback.ResultCode.Success) {

					UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertResultToJsonString(UnityFlag.FLAG_LOGIN, resultType.value(), Yodo1UserCenter.getUser()));

				} else {

					UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertResultToJsonString(UnityFlag.FLAG_LOGIN, resultType.value(), null));
				}
			}

			@Override
			public void onSwitchAccount(LoginType loginType,Yodo1ResultCallback.ResultCode resultType, int status) {
				if (resultType == Yodo1ResultCallback.ResultCode.Success) {
					UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertResultToJsonString(UnityFlag.FLAG_CHANGE_ACCOUNT, resultType.value(), Yodo1UserCenter.getUser()));
				} else {

					UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertResultToJsonString(UnityFlag.FLAG_CHANGE_ACCOUNT, resultType.value(), null));
				}
			}

			@Override
			public void onLogout(Yodo1ResultCallback.ResultCode resultType, int status) {
				// Logout always reports empty user fields, whatever the result code.
				UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertResultToJsonString(UnityFlag.FLAG_LOGOUT, resultType.value(), null));

			}

			// Registration results are not sent to Unity.
			@Override
			public void onRegist(Yodo1ResultCallback.ResultCode resultType, int status) {
			}
		});
	}
	public void login(int loginType, String extraStr, String gameObjectName, String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- login ...");
		// Targets are stored before the SDK call so that a callback arriving for this login finds
		// them.
		this.gameObjectName = gameObjectName;
		this.callbackName = callbackName;
		// Maps 0 to Channel, 1 to Device and 2 to Google; any other value, e.g. 5 or -1, falls
		// back to Channel.
		LoginType _loginType = LoginType.Channel;
		switch (loginType) {
		case 0:
			_loginType = LoginType.Channel;
			break;
		case 1:
			_loginType = LoginType.Device;
			break;
		case 2:
			_loginType = LoginType.Google;
			break;
		default:
			_loginType = LoginType.Channel;
			break;
		}
		Yodo1UserCenter.login(activity, _loginType, extraStr);
	}
	
	/**
	 * Uses the same number-to-LoginType mapping as login; its result arrives through
	 * onSwitchAccount tagged FLAG_CHANGE_ACCOUNT.
	 */
	public void changeAccount(int loginType, String extraStr,String gameObjectName, String callbackName){
		YLog.d("Yodo1SDK, Unity call Android --- changeAccount ...");
		this.gameObjectName=gameObjectName;
		this.callbackName=callbackName;
		LoginType _loginType=LoginType.Channel;
		switch (loginType) {
			case 0:
				_loginType=LoginType.Channel;
				break;
			case 1:
				_loginType=LoginType.Device;
				break;
			case 2:
				_loginType=LoginType.Google;
				break;
			default:
				_loginType=LoginType.Channel;
				break;
		}
		Yodo1UserCenter.changeAccount(activity, _loginType, extraStr);
	}
	
	public void logout(String gameObjectName, String callbackName)
	{
		YLog.d("Yodo1SDK, Unity call Android --- logout ...");
		this.gameObjectName=gameObjectName;
		this.callbackName=callbackName;
		if(activity!=null)
			Yodo1UserCenter.logout(activity);
	}
	
	public void sumbitUser(String jsonString){
		YLog.d("Yodo1SDK, Unity call Android --- sumbitUser，"+" json : "+jsonString);

		// The JSON is parsed even when there is no activity, but the user is submitted only when
		// one exists.
		Yodo1User user = Yodo1User.getUserToJson(jsonString);
		if(activity!=null)
			Yodo1UserCenter.sumbitUser(activity, user);
	}
	
	/**
	 * 排行榜
	 */
	public void leaderboardsOpen()
	{
		YLog.d("Yodo1SDK, Unity call Android --- leaderboardsOpen ...");
		if (activity != null) {
			Yodo1UserCenter.openLeaderboards(activity);
		}
		
	}
	
	public void updateScore(String leaderboardId, long score)
	{
		YLog.d("Yodo1SDK, Unity call Android --- updateScore ...");
		// A null id, a missing activity or a score of 0 or below (e.g. -10) returns early without
		// reaching Yodo1UserCenter.
		if (leaderboardId == null || activity == null || score <= 0) {
			return;
		}
		Yodo1UserCenter.updateScore(activity, leaderboardId, score);
	}
	
	/**
	 * 成就
	 */
	public void achievementsOpen()
	{
		YLog.d("Yodo1SDK, Unity call Android --- achievementsOpen ...");
		if (activity != null) {
			Yodo1UserCenter.achievementsOpen(activity);
		}
	}
	
	public void achievementsUnlock(String achievementsId)
	{
		YLog.d("Yodo1SDK, Unity call Android --- achievementsOpen , str = " + achievementsId);
		if (activity != null) {
			Yodo1UserCenter.achievementsUnlock(activity, achievementsId);
		}
	}
	
	/**
	 * Same as the one-argument unlock, but it also passes a step count to Yodo1UserCenter.
	 */
	public void achievementsUnlock(String achievementsId,int steps)
	{
		YLog.d("Yodo1SDK, Unity call Android --- achievementsUnlock ...");
		if (activity != null) {
			Yodo1UserCenter.achievementsUnlock(activity, achievementsId, steps);
		}

	}
	/**
	 * Unlike the account calls, targets are captured per call here, so each request reports to its
	 * own target; nothing is sent when activity is null.
	 */
	public void getAchievementSteps(final String gameObjectName, final String callbackName)
	{
		YLog.d("Yodo1SDK, Unity call Android --- getAchievementSteps ...");
		if (activity != null) {
			Yodo1UserCenter.getAchievementSteps(activity, new Yodo1ResultCallback() {

				@Override
				public void onResult(ResultCode resultType, String result) {
					UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName,convertResultToJsonString(resultType, result));
				}
			});
		}
	}
	
	/**
	 * Produces {"code":value,"data":result} with no resulType key; returns "" if building the JSON
	 * throws.
	 */
	private String convertResultToJsonString(Yodo1ResultCallback.ResultCode resultCode, String result){
		String jsonStr = "";
        try {
        	JSONObject obj = new JSONObject();
			obj.put("code", resultCode.value());
			obj.put("data", result);
			jsonStr = obj.toString();
		} catch (Exception e) {
		}
        return jsonStr;
	}
	
	/**
	 * data is added as a string, not a nested object, so Unity must parse twice: e.g. a failed
	 * login gives {"resulType":FLAG_LOGIN,"code":…,"data":"{\"playerId\":\"\",…}"}.
	 */
	private String convertResultToJsonString(int resultType,int code, SdkUser user) {
		String jsonStr = "";
		try {
			JSONObject obj  = new JSONObject();
			JSONObject data = new JSONObject();
			data.put("playerId", user == null ? "" : user.getPlayerId());
			data.put("nickName", user == null ? "" : user.getNickName());
			data.put("level", user == null ? "" : user.getLevel());
			data.put("age", user == null ? "" : user.getAge());
			data.put("gender", user == null ? "" : user.getGender());
			data.put("gameServerId", user == null ? "" : user.getGameServerId());
			obj.put("resulType", resultType);
			obj.put("code", code);
			obj.put("data", data.toString());
			jsonStr = obj.toString();
		} catch (JSONException e) {
		}
		return jsonStr;
	}
	
	/**
	 * status is CONNECT_SUCCESS (1) or CONNECT_FAIL (2); saveName echoes the requested save so the
	 * receiver can match the reply.
	 */
	private String convertCloudResultToJsonString(int status, String data, String saveName){
    	String result = "";
        try {
        	JSONObject jsonObject = new JSONObject();
        	jsonObject.put("status", status);
			jsonObject.put("data", data);
			jsonObject.put("saveName", saveName);
			result = jsonObject.toString();
		} catch (JSONException e) {
		}
        return result;
    }
	
	public boolean isConnected()
	{
		boolean connected = false;
		if (activity != null) {
			// Connected means Yodo1UserCenter reports a channel login; false whenever activity is
			// null.
			connected = Yodo1UserCenter.isLoginByChannel(activity);

		}
		return connected;
	}
	
	/**
	 *  在云中保存数据
	 */
	public void saveToCloud(String saveName,String json)
	{
		// When not connected the save is skipped silently; Unity gets no callback for saves either
		// way.
		if (this.isConnected() == false || activity == null) {

			return;
		}
		Yodo1UserCenter.saveToCloud(activity, saveName, json);
	}
	/**
	 * 从云中加载
	 */
	public void loadToCloud(final String name, final String gameObjectName, final String callbackName)
	{
		if (this.isConnected() == false || activity == null) {
			// Unlike saveToCloud, a missing connection is reported: status 2, empty data and the
			// requested name.
			UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, this.convertCloudResultToJsonString(CONNECT_FAIL,"",name));
			return;
		}
		
		Yodo1UserCenter.loadToCloud(activity, name, new Yodo1ResultCallback() {
			
			@Override
			public void onResult(ResultCode resultType, String result) {
				// Any non-Success result maps to CONNECT_FAIL with empty data; the SDK's result
				// text is discarded.
				if (ResultCode.Success == resultType) {
					UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertCloudResultToJsonString(CONNECT_SUCCESS, result, name));
				}else {
					UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertCloudResultToJsonString(CONNECT_FAIL, "", name));					
				}
			}
		});
	}
	
	
	public void showRecordVideo() {
		if (activity != null) {
			// Both video-capture calls are fixed to LoginType.Google.
			Yodo1UserCenter.showRecordVideo(activity, LoginType.Google);
		}

	}
	
	public boolean isCaptureSupported() {
		boolean result = false;
		if (activity != null)
			result = Yodo1UserCenter
					.isCaptureSupported(activity, LoginType.Google);

		return result;
	}
}
