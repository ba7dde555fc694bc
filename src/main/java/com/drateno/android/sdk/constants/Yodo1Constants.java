/*
 * Collects string constants: payment channel codes, keys looked up as config parameters, and the
 * shared-preferences key under which Yodo1PaymentService saves missed order IDs.
 */
package com.drateno.android.sdk.constants;

public class Yodo1Constants {

	/**
	 * The code values differ in casing, for example GooglePlay against the all-capitals others, so
	 * compare them exactly.
	 */
	public static final String CHANNEL_CODE_WECHAT = "WECHAT";
	public static final String CHANNEL_CODE_ALIPAY = "ALIPAY";
	public static final String CHANNEL_CODE_GOOGLE = "GooglePlay";
	public static final String CHANNEL_CODE_CMCC = "CMCC"; // 中国移动
	public static final String CHANNEL_CODE_CU = "CU"; // 中国联通
	public static final String CHANNEL_CODE_CT = "CT"; // 中国电信
	
	/** 游道易：渠道号 */
	public static final String CONFIG_KEY_CHANNEL_CODE = "CHANNEL_CODE";
	/**
	 * Yodo1Builder.create reads this key together with CONFIG_KEY_CHANNEL_CODE to fill the publish
	 * channel code.
	 */
	public static final String CONFIG_KEY_CHANNEL_CODE_PUBLISH = "CHANNEL_CODE_PUBLISH";
	/** 游道易：支付宝 */
	public static final String CONFIG_KEY_ALIPAY_USED = "drateno_used_alipay";
	/**
	 * These keys name payment settings that are looked up as config parameters.
	 */
	public static final String CONFIG_KEY_ALIPAY_RSA_PRIVATE = "alipay_rsa_private";
	public static final String CONFIG_KEY_ALIPAY_PARTNER = "alipay_partner";
	public static final String CONFIG_KEY_ALIPAY_SELLER = "alipay_seller";
	/** 游道易：微信	 */
	public static final String CONFIG_KEY_WECHAT_USED = "drateno_used_wx_pay";
	public static final String CONFIG_KEY_WECHAT_APPID = "wechat_appid";
	public static final String CONFIG_KEY_WECHAT_APIKEY = "wechat_apikey";
	public static final String CONFIG_KEY_WECHAT_MCHID = "wechat_mchid";
	/** 游道易：通道模式 */
	public static final String CONFIG_KEY_CARRIERS_MODE = "drateno_carriers_mode";
	/** 游道易：广告sharedCode */
	public static final String CONFIG_KEY_SHARE_CODE = "share_code";
	/**
	 * The advert code has a plain and a channel key, matching the plain and channel pattern of the
	 * analytics config keys.
	 */
	public static final String CONFIG_KEY_ADVERT_CODE = "advert_code";
	public static final String CONFIG_KEY_ADVERT_CODE_CHANNEL = "advert_code_channel";
	public static final String CONFIG_KEY_COMMON_ORIENT = "thisProjectOrient";
	/** 包装工具打包：主类配置文件 */
	public static final String CONFIG_KEY_PUBLISH_MAIN_CLASS_NAME = "mainClassName";
		
	/**
	 * This key names the DMP channel code, and the keys after it hold the app IDs and app key for
	 * the DMP services.
	 */
	public static final String CONFIG_KEY_CHANNEL_CODE_DMP = "CHANNEL_CODE_DMP";
	/** DMP：TalkingData appId */
	public static final String CONFIG_KEY_DMP_TDGA_APPID = "dmp_key_talkingdata_appid";
	/** DMP：TalkingData AD appId */
	public static final String CONFIG_KEY_DMP_TDGAAD_APPID = "dmp_key_talkingdata_ad_appid";
	/** DMP：Tongrd app key */
	public static final String CONFIG_KEY_DMP_TONGRD_APPKEY = "dmp_key_tongrd_appkey";

	/** 支付订单  key*/
	public static final String SP_KEY_ORDER_MISS = "pay_order_miss";
}
