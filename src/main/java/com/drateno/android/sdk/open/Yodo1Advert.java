package com.drateno.android.sdk.open;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.helper.Yodo1AdvertHelper;

/**
 * 广告调用类
 */
public class Yodo1Advert {

	/**
	 * The helper singleton is fetched once when this class loads, so every call below goes to the
	 * same instance.
	 */
	private static Yodo1AdvertHelper helper = Yodo1AdvertHelper.getInstance();
	
	/**
	 * 内购插屏广告
	 * 
	 * @param activity
	 *            活动上下文
	 * @param callback
	 *            广告观看结果回调
	 */
	public static boolean showIapInterstitialAd(Activity activity, Yodo1AdvertCallback callback) {
		// The boolean comes straight from the helper; this class adds no checks of its own.
		return helper.showIapInterstitialAd(activity, callback);
	}
	
	/**
	 * 强制播放插屏广告
	 * 
	 * @param activity
	 *            活动上下文
	 * @param callback
	 *            广告观看结果回调
	 */
	public static boolean showInterstitialAd(Activity activity, Yodo1AdvertCallback callback) {
		return helper.showInterstitialAd(activity, callback);
	}

	/**
	 * 展示视频广告
	 * 
	 * @param activity
	 *            活动上下文
	 * @param callback
	 *            奖励广告结果回调
	 */
	public static boolean showVideoAd(Activity activity, Yodo1AdvertCallback callback) {
		return helper.showVideoAd(activity, callback);
	}


	/**
	 * 广告是否加载完成
	 * 
	 * @param activity
	 *            活动上下文
	 */
	public static boolean videoAdIsLoaded(Activity activity) {
		return helper.videoAdIsLoaded(activity);
	}

	/**
	 * 展示banner广告
	 * 
	 * @param activity
	 *            活动上下文
	 * @param callback
	 *            广告结果回调
	 */
	public static boolean showBannerAd(Activity activity, Yodo1AdvertCallback callback) {
		return helper.showBannerAd(activity, callback);
	}

	/**
	 * 删除banner广告
	 * 
	 * @param activity
	 *            活动上下文
	 */
	public static boolean removeBannerAd(Activity activity) {
		// The removal always passes the fixed tag "Ny"; callers cannot choose another.
		return helper.removeBannerAd(activity,"Ny");
	}

	/**
	 * 播放开屏广告
	 * 
	 * @param activity
	 *            活动上下文
	 * @param callback
	 *            广告播放结果回调
	 */
	public static boolean SplashAd(Activity activity, Yodo1AdvertCallback callback) {
		// This name breaks the show prefix used by the other methods but forwards to showSplashAd
		// all the same.
		return helper.showSplashAd(activity, callback);
	}
}
