package com.drateno.advert.video;

/**
 * 视频广告重新加载回调
 */
public interface Yodo1VideoReloadCallback {

	/**
	 * @param code 0 表示已开始重新加载
	 * @param advertCode 广告商平台code
	 */
	public void onReload(int code, String advertCode);
}
