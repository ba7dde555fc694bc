package com.drateno.advert.video;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

/**
 * 视频广告基础类，视频广告平台继承实现
 */
public abstract class AdVideoAdapterBase extends AdapterAdvertBase {

	/**
	 * 播放视频广告，结果通过callback返回
	 */
	public abstract void showVideoAdvert(Activity activity, Yodo1VideoCallback callback);

	/**
	 * 重新加载视频广告
	 */
	public abstract void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback callback);

	/**
	 * 视频广告是否已加载
	 */
	public abstract boolean videoAdvertIsLoaded(Activity activity);
}
