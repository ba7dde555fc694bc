/*
 * Forwards the exit flow and the more-games page to the shared Yodo1UIHelper singleton.
 */
package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.android.sdk.helper.Yodo1UIHelper;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;

/**
 * 游戏中需要用到的接口调用类
 * 
 */
public class Yodo1UI {

	private static Yodo1UIHelper helper = Yodo1UIHelper.getInstance();

	/**
	 * 游戏退出调用
	 * 
	 * @param activity
	 *            当前活动
	 * @param callback
	 *            游戏退出回调
	 */
	public static void exit(Activity activity, ChannelSDKCallback callback) {
		// The exit outcome is delivered through the caller's ChannelSDKCallback, not returned.
		helper.exit(activity, callback);
	}

	/**
	 * 更多游戏方法
	 * 
	 * @param activity
	 *            当前活动
	 */
	public static void moreGame(Activity activity) {
		helper.moreGame(activity);
	}

	public static boolean hasMoreGame() {
		return helper.hasMoreGame();
	}

}
