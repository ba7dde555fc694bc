package com.drateno.advert.banner;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.video.Yodo1VideoCallback;

/**
 * Banner广告基础类，Banner广告平台继承实现
 */
public abstract class AdBannerAdapterBase extends AdapterAdvertBase {

	/**
	 * 展示Banner广告，事件和错误通过callback返回
	 */
	public abstract void showBannerAdvert(Activity activity, Yodo1VideoCallback callback);

	/**
	 * 移除Banner广告
	 * @param tag 要移除的Banner的标记
	 */
	public abstract void removeBannerAdvert(Activity activity, String tag);
}
