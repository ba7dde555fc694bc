/*
 * Holds the FaceBook channel code, the config key that names its interstitial ad ID, and a static
 * field where that ID is kept.
 */
package com.drateno.advert.plugin.facebook;

/**
 * FaceBook渠道参数配置。<br>
 * FaceBook广告创建的参数保存在此。
 * 
 */
public class AdConfigFaceBook {
    public static final String CHANNEL_CODE = "FaceBook";

    /**
     * FaceBook广告ID字段名称
     */
    public static final String CONFIG_KEY_FACEBOOK_INTERSTITIAL_ID = "ad_facebook_sdk_key";

    /**
     * FaceBook广告ID
     */
    public static String INTERSTITIAL_ID = "";

}
