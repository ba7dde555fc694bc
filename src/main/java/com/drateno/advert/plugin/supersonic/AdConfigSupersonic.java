/*
 * Holds the Supersonic channel code, the config key for its app ID, and the static field that the
 * Supersonic adapter's onCreateApplication fills.
 */
package com.drateno.advert.plugin.supersonic;

/**
 * Supersonic渠道参数配置。<br>
 * Supersonic广告创建的参数保存在此。
 * 
 */
public class AdConfigSupersonic {
	public static final String CHANNEL_CODE = "Supersonic";
	
	/**
	 * Supersonic广告ID字段名称
	 */
	public static final String KEY_SUPERSONIC_APP_ID = "ad_supersonic_app_id";
	
	/**
	 * Supersonic广告ID
	 */
	public static String SUPERSONIC_ID = "";
}
