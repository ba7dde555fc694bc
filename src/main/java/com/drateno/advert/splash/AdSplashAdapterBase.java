package com.drateno.advert.splash;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.video.Yodo1VideoCallback;

/**
 * 开屏广告基础类，开屏广告平台继承实现
 */
public abstract class AdSplashAdapterBase extends AdapterAdvertBase {

	/**
	 * 播放开屏广告，事件和错误通过callback返回
	 */
	public abstract void showSplashAdvert(Activity activity, Yodo1VideoCallback callback);
}
