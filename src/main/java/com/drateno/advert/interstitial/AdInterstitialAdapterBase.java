package com.drateno.advert.interstitial;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.video.Yodo1VideoCallback;

/**
 * 插屏广告基础类，插屏广告平台继承实现
 */
public abstract class AdInterstitialAdapterBase extends AdapterAdvertBase {

	/**
	 * 展示插屏广告，事件和错误通过callback返回
	 */
	public abstract void showInterstitialAdvert(Activity activity, Yodo1VideoCallback callback);
}
