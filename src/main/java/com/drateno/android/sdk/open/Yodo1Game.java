/*
 * Forwards Application and Activity lifecycle events, SDK setup and activity results to one shared
 * Yodo1CoreHelper, passing every argument through unchanged. The class keeps no state of its own
 * apart from that helper reference, so it acts as a thin static facade for the host application
 * and activities.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.helper.Yodo1CoreHelper;

/**
 * SDK初始化操作
 * 
 */
public class Yodo1Game {
	/**
	 * The singleton is fetched once, when the class is initialised, and every static method below
	 * uses this same instance.
	 */
	private static Yodo1CoreHelper helper = Yodo1CoreHelper.getInstance();

	/**
	 * Both the Application and its base Context are handed over together, so the helper sees the
	 * context before the application is created.
	 */
	public static void attachBaseContextApplication(Application application, Context base) {
		helper.attachBaseContextApplication(application, base);
	}

	/**
	 * 初始化Application
	 *
	 */
	public static void createApp(Application application) {
		// The public name createApp maps to the helper's onCreateApplication, so a search for one
		// name will not find the other.
		helper.onCreateApplication(application);
	}

	/**
	 * SDK初始化方法 设置配置信息
	 * 
	 * @param activity
	 *            当前游戏活动 用于初始化配置Context
	 * 
	 * @param setting
	 *            相关Sdk配置信息
	 */
	public static void initSDK(Activity activity, Yodo1SDKSetting setting) {
		// The setting object is passed as given; this layer neither checks nor copies it.
		helper.initSDK(activity, setting);
	}

	/**
	 * 当前游戏活动创建时调用
	 * 
	 * @param activity 当前游戏活动
	 */
	public static void onCreate(Activity activity) {
		helper.onCreate(activity);
	}

	public static void onStart(Activity activity) {
		helper.onStart(activity);
	}

	public static void onResume(Activity activity) {
		helper.onResume(activity);
	}

	public static void onPause(Activity activity) {
		helper.onPause(activity);
	}

	public static void onRestart(Activity activity) {
		helper.onRestart(activity);
	}

	public static void onStop(Activity activity) {
		helper.onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		helper.onDestroy(activity);
	}

	/**
	 * Request code, result code and Intent go through untouched, so the helper can match a result
	 * to the request that started it.
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		helper.onActivityResult(activity, requestCode, resultCode, data);
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		helper.onNewIntent(activity, intent);
	}

	public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		helper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}
}
