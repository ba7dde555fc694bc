/*
 * Collects string keys for analytics event labels, online configuration parameter names, and event
 * names for interstitial, purchase interstitial, banner, reward video and splash ads. It holds
 * only constants and has no methods.
 */
package com.drateno.android.sdk.constants;

public class Yodo1AnalyticsConst {

	/**
	 * Event label values
	 */
	public static final String LABEL_VALUE_FINISH ="finish";
	/**
	 * The label values are lower-case words that are recorded alongside events.
	 */
	public static final String LABEL_VALUE_UNFINISH ="unfinish";
	public static final String LABEL_VALUE_CLICK ="click";
	public static final String LABEL_VALUE_DISPLAY ="display";
	public static final String LABEL_VALUE_SUCCESS = "success";
	public static final String LABEL_VALUE_FAILED ="failed";
	public static final String LABEL_VALUE_CALL ="call";
	
	
	public static final String LABEL_KEY_FROM ="From_";
	/**
	 * Its value is the From_ prefix of LABEL_KEY_FROM followed by All.
	 */
	public static final String LABEL_KEY_FROM_ALL ="From_All";

	/**
	 * Configuration file parameters
	 */
	 public static final String ONLINE_ADVERT_INTERSTITIAL_SWITCH ="Interstitial_All";
	 /**
	  * Each ad type has a switch key, then percentage and weight keys, each in a plain, channel
	  * and default form.
	  */
	 public static final String ONLINE_ADVERT_INTERSTITIAL_PERCENTAGE ="InterstitialOnlineConfigPercentage";
	 public static final String ONLINE_ADVERT_INTERSTITIAL_PERCENTAGE_CHANNEL ="InterstitialOnlineConfigPercentagechannel";
	 /**
	  * The constant names end in DEAULT as written, and the values vary in casing and suffix
	  * between groups, so each must match the config parameter name exactly.
	  */
	 public static final String ONLINE_ADVERT_INTERSTITIAL_PERCENTAGE_DEAULT ="InterstitialOnlineConfigPercentagechannel_default";
	 public static final String ONLINE_ADVERT_INTERSTITIAL_WEIGHT	 ="InterstitialOnlineConfigWeight";
	 public static final String ONLINE_ADVERT_INTERSTITIAL_WEIGHT_CHANNEL ="InterstitialOnlineConfigWeightchannel";
	 public static final String ONLINE_ADVERT_INTERSTITIAL_WEIGHT_DEAULT ="InterstitialOnlineConfigWeightchannel_default";
	 /**
	  * The interval key is FullScreenAdInterval, without the Interstitial prefix used by the other
	  * keys in this group.
	  */
	 public static final String ONLINE_ADVERT_INTERSTITIAL_INTERVAL = "FullScreenAdInterval";
	 
	 public static final String ONLINE_ADVERT_APPWALL_SWITCH ="AppWall_All";
	 public static final String ONLINE_ADVERT_APPWALL_PERCENTAGE ="AppWallOnlineConfigPercentage";
	 public static final String ONLINE_ADVERT_APPWALL_PERCENTAGE_CHANNEL ="AppWallOnlineConfigPercentageChannel";
	 /**
	  * Here the default key ends in Default, not channel_default as in the interstitial group.
	  */
	 public static final String ONLINE_ADVERT_APPWALL_PERCENTAGE_DEAULT ="AppWallOnlineConfigPercentageDefault";
	 public static final String ONLINE_ADVERT_APPWALL_WEIGHT	 ="AppWallOnlineConfigWeight";
	 public static final String ONLINE_ADVERT_APPWALL_WEIGHT_CHANNEL ="AppWallOnlineConfigWeightChannel";
	 public static final String ONLINE_ADVERT_APPWALL_WEIGHT_DEAULT ="AppWallOnlineConfigWeightDefault";
	 /**
	  * The app wall interval key reuses the FullScreenAd prefix.
	  */
	 public static final String ONLINE_ADVERT_APPWALL_INTERVAL = "FullScreenAdAppWall";

	 /**
	  * The purchase interstitial has only a switch key, with no percentage, weight or interval
	  * keys.
	  */
	 public static final String ONLINE_ADVERT_IAPINTERSTITIAL_SWITCH ="IapInterstitial_All";
	 
	 public static final String ONLINE_ADVERT_REWARDVIDEO_SWITCH ="Video_All";
	 /**
	  * The reward video values start with Video, not RewardVideo as in the constant names.
	  */
	 public static final String ONLINE_ADVERT_REWARDVIDEO_PERCENTAGE ="VideoOnlineConfigPercentage";
	 public static final String ONLINE_ADVERT_REWARDVIDEO_PERCENTAGE_CHANNEL ="VideoOnlineConfigPercentageChannel";
	 public static final String ONLINE_ADVERT_REWARDVIDEO_PERCENTAGE_DEAULT ="VideoOnlineConfigWeightchannel_default";
	 public static final String ONLINE_ADVERT_REWARDVIDEO_WEIGHT ="VideoOnlineConfigWeight";
	 public static final String ONLINE_ADVERT_REWARDVIDEO_WEIGHT_CHANNEL ="VideoOnlineConfigWeightchannel";
	 public static final String ONLINE_ADVERT_REWARDVIDEO_WEIGHT_DEAULT ="VideoOnlineConfigWeightchannel_default";
	 
	 
	 public static final String ONLINE_ADVERT_SPLASH_SWITCH ="Splash_All";
	 /**
	  * The splash keys follow the same plain, channel and default pattern as the other ad types.
	  */
	 public static final String ONLINE_ADVERT_SPLASH_PERCENTAGE ="SplashOnlineConfigPercentage";
	 public static final String ONLINE_ADVERT_SPLASH_PERCENTAGE_CHANNEL ="SplashOnlineConfigPercentageChannel";
	 public static final String ONLINE_ADVERT_SPLASH_PERCENTAGE_DEAULT ="SplashOnlineConfigWeightchannel_default";
	 public static final String ONLINE_ADVERT_SPLASH_WEIGHT ="SplashOnlineConfigWeight";
	 public static final String ONLINE_ADVERT_SPLASH_WEIGHT_CHANNEL ="SplashOnlineConfigWeightChannel";
	 public static final String ONLINE_ADVERT_SPLASH_WEIGHT_DEAULT ="SplashOnlineConfigWeightchannel_default";

	 /**
	  * The default interval of 0 is the only constant here that is not a String.
	  */
	 public static final long ONLINE_ADVERT_DEFAULT_INTERVAL = 0;
	 
	 
	 
	 /**
	  * Interstitial broadcast
	  */
	 public static final String EVENT_INTERSTITAL_SHOW_CALL = "Interstitial_Show_Call";
	 /**
	  * Each ad event comes as a Call and a Result name, and the _Channel variants add that suffix
	  * to the value.
	  */
	 public static final String EVENT_INTERSTITAL_SHOW_RESULT = "Interstitial_Show_Result";
	 public static final String EVENT_INTERSTITAL_SHOW_CALL_CHANNEL = "Interstitial_Show_Call_Channel";
	 public static final String EVENT_INTERSTITAL_SHOW_RESULT_CHANNEL = "Interstitial_Show_Result_Channel";
	 
	 public static final String EVENT_IAP_INTERSTITAL_SHOW_CALL = "Iap_Interstitial_Show_Call";
	 public static final String EVENT_IAP_INTERSTITAL_SHOW_RESULT = "Iap_Interstitial_Show_Result";
	 public static final String EVENT_IAP_INTERSTITAL_SHOW_CALL_CHANNEL = "Iap_Interstitial_Show_Call_Channel";
	 public static final String EVENT_IAP_INTERSTITAL_SHOW_RESULT_CHANNEL = "Iap_Interstitial_Show_Result_Channel";
	 /**
	  * Only the purchase interstitial has a buy result event.
	  */
	 public static final String EVENT_IAP_INTERSTITAL_BUY_RESULT_CHANNEL = "Iap_Interstitial_Buy_Result_Channel";

	 /**
	  * Banner broadcast
	  */
	 public static final String EVENT_BANNER_SHOW_CALL = "Banner_Show_Call";
	 public static final String EVENT_BANNER_SHOW_RESULT = "Banner_Show_Result";
	 public static final String EVENT_BANNER_SHOW_CALL_CHANNEL = "Banner_Show_Call_Channel";
	 public static final String EVENT_BANNER_SHOW_RESULT_CHANNEL = "Banner_Show_Result_Channel";
	 
	 /**
	  * The banner close events have no channel variants.
	  */
	 public static final String EVENT_BANNER_CLOSE_CALL = "Banner_Close_Call";
	 public static final String EVENT_BANNER_CLOSE_RESULT = "Banner_Close_Result";

	 /**
	  * RewardVideo broadcast
	  */
	 /**Been called to check the video buffer*/
	 public static final String EVENT_REWARDVIDEO_CHECKCACHE_CALL = "RewardView_CheckCache_Call";
	/**Result of checking the video buffer*/
	 public static final String EVENT_REWARDVIDEO_CHECKCACHE_RESULT = "RewardView_CheckCache_Result";
	 /**Been called to play video*/
	 public static final String EVENT_REWARDVIDEO_PLAY_CALL = "RewardView_Play_Call";
	 /**
	  * The constant names say REWARDVIDEO, but the values begin with RewardView.
	  */
	 public static final String EVENT_REWARDVIDEO_PLAY_RESULT = "RewardView_Play_Result";
	 public static final String EVENT_REWARDVIDEO_PLAY_CALL_CHANNEL = "RewardView_Play_Call_Channel";
	 public static final String EVENT_REWARDVIDEO_PLAY_RESULT_CHANNEL = "RewardView_Play_Result_Channel";
	 /**
	  * These constant names lack CHANNEL, yet their values end in _Channel.
	  */
	 public static final String EVENT_REWARDVIDEO_REQUEST_CALL = "RewardView_Request_Call_Channel";
	 public static final String EVENT_REWARDVIDEO_REQUEST_RESULT = "RewardView_Request_Result_Channel";
	 
	 /**
	  * Splash broadcast
	  */
	 public static final String EVENT_SPLASH_SHOW_CALL = "Splash_Show_Call";
	 /**
	  * The splash events mirror the interstitial set: a call and a result event, each with a
	  * channel variant.
	  */
	 public static final String EVENT_SPLASH_SHOW_RESULT = "Splash_Show_Result";
	 public static final String EVENT_SPLASH_SHOW_CALL_CHANNEL = "Splash_Show_Call_Channel";
	 public static final String EVENT_SPLASH_SHOW_RESULT_CHANNEL = "Splash_Show_Result_Channel";
	 

}
