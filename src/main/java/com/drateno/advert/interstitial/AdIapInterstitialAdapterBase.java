package com.drateno.advert.interstitial;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.video.Yodo1VideoCallback;

/**
 * 内购插屏广告基础类，内购插屏广告平台继承实现
 */
public abstract class AdIapInterstitialAdapterBase extends AdapterAdvertBase {

	/**
	 * 展示内购插屏广告，事件和错误通过callback返回
	 */
	public abstract void showIapInterstitialAdvert(Activity activity, Yodo1VideoCallback callback);
}
