/*
 * Central hub of the Unity bridge: onCreate stores the Unity activity and the message listener in
 * static fields, creates the bridge module singletons, and forwards creation to Yodo1Game. The
 * other modules read the activity through getActivity and reply to Unity through unitySendMessage,
 * so onCreate must run before any of them is used. The remaining lifecycle methods pass each
 * Activity event straight to Yodo1Game.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;
import android.content.Intent;

import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.open.Yodo1Game;

public class UnityYodo1SDK {

	private static final String TAG = UnityYodo1SDK.class.getSimpleName();

	private static UnityYodo1SDK instance;

	private static Activity activity = null;
	private static UnityYodo1MessageListener listener = null;

	//初始化判断
	public static UnityYodo1SDK getInstance() {
		if (instance == null) {
			instance = new UnityYodo1SDK();
		}

		return instance;
	}

	//初始化SDK
	public void initSdk(int gameType, String opsAppkey, String opsRegionCode) {

		// gameType 1 selects ONLINE; any other value, 0 included, selects OFFLINE.
		Yodo1SDKSetting.GameType _gameType = Yodo1SDKSetting.GameType.OFFLINE;
		if (gameType == 1) {
			_gameType = Yodo1SDKSetting.GameType.ONLINE;
		}

		Yodo1SDKSetting setting = new Yodo1SDKSetting(_gameType, opsAppkey, opsRegionCode);

		// Uses the activity stored by onCreate; calling initSdk before onCreate passes null.
		Yodo1Game.initSDK(activity, setting);
	}

	//保存activity和消息监听，并初始化各模块
	public static void onCreate(Activity activity, UnityYodo1MessageListener listen) {
		// Stored before the module singletons are created, because UnityYodo1Payment captures the
		// activity in its constructor.
		UnityYodo1SDK.activity = activity;
		listener = listen;

		getInstance();
		UnityYodo1Advertising.getInstance();
		UnityYodo1Analytics.getInstance();
		UnityYodo1Payment.getInstance();
		UnityYodo1UserAccount.getInstance();
		UnityYodo1Utils.getInstance();
		UnityYodo1Notification.getInstance();

		Yodo1Game.onCreate(activity);
	}

	//需要在MainActivity中加入生命周期函数
	//onDestroy 退出游戏必须调用此方法
	public static void onDestroy(Activity activity) {
		Yodo1Game.onDestroy(activity);
	}

	//onResume 游戏运行状态时调用此方法
	public static void onResume(Activity activity) {
		Yodo1Game.onResume(activity);
	}

	//onPause 游戏暂停状态时调用此方法
	public static void onPause(Activity activity) {
		Yodo1Game.onPause(activity);
	}

	//onStart 游戏开始调用此方法
	public static void onStart(Activity activity) {
		Yodo1Game.onStart(activity);
	}

	//onStop 游戏停止运行时调用此方法
	public static void onStop(Activity activity) {
		Yodo1Game.onStop(activity);
	}

	//onActivityResult 将onActivityResult传递到SDK
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Yodo1Game.onActivityResult(activity, requestCode, resultCode, data);
	}

	//onNewIntent 将onNewIntent传递到SDK
	public static void onNewIntent(Activity activity, Intent intent) {
		Yodo1Game.onNewIntent(activity, intent);
	}

	//动态申请权限结果传递到SDK
	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		Yodo1Game.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	//获取当前activity
	public static Activity getActivity() {
		return activity;
	}

	//通知unity 消息
	public static void unitySendMessage(String gameObject, String method, String message) {
		// With no listener registered, messages are dropped silently, e.g. before onCreate or when
		// onCreate was given null.
		if (listener != null) {
			listener.unitySendMessage(gameObject, method, message);
		}

	}
}
