package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;

/**
 * 广告结果回调
 */
public interface Yodo1AdvertCallback {

	/**
	 * 广告事件
	 * @param event 事件
	 * @param advertCode 广告商平台code
	 */
	public void onEvent(AdEvent event, String advertCode);

	/**
	 * 广告错误
	 * @param error 错误
	 * @param advertCode 广告商平台code，没有可用平台时为空
	 */
	public void onAdError(AdError error, String advertCode);
}
