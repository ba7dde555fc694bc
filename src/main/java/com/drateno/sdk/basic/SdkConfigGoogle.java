package com.drateno.sdk.basic;

/**
 * GooglePlay渠道参数配置。<br>
 * Google Play billing的参数保存在此。
 */
public class SdkConfigGoogle {

	/**
	 * Google Play publish key字段名称
	 */
	public static final String KEY_GOOGLE_PUBLISH_KEY = "google_publish_key";

	/**
	 * Google Play publish key (the app's licensing public key), read from the config by
	 * BasicAdapterGooglePlay.onCreateApplication.
	 */
	public static String GOOGLE_PUBLISH_KEY = "";
}
