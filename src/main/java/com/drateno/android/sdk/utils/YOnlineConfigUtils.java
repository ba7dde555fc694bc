/*
 * Reads ad switches, intervals, weights and percentages from online configuration through
 * Yodo1Analytics.getOnlineConfigParams, using keys that end in the app's version name. init must
 * run first to store that version name in _versionName; before that, string concatenation puts
 * "null" into every key. Switch readers compare the trimmed, lower-cased value with "on". List
 * readers turn full-width commas into ASCII commas and strip spaces before splitting. Absent or
 * malformed values yield a fixed default rather than an exception.
 */
package com.drateno.android.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;

public class YOnlineConfigUtils {
	public static String _versionName;
	
	public static void init(Context context) {
		_versionName = SysUtils.getVersionName(context);
	}
	
	/**
	 * Off unless configured: only a value such as "on" or " ON " enables interstitials, and an
	 * empty or missing value gives false.
	 */
	public static boolean isTurnOnAdvertInterstitial() {
		String onLineConfigValue = Yodo1Analytics.getOnlineConfigParams("Interstitial_All_" + _versionName);
		YLog.e("Yodo1Advert, 获取插屏开关, Interstitial_All_" + _versionName + "=" + onLineConfigValue);
		return !TextUtils.isEmpty(onLineConfigValue) && "on".equals(onLineConfigValue.trim().toLowerCase());
	}
	
	public static boolean isTurnOnAdvertVideo() {
		String onLineConfigValue = Yodo1Analytics.getOnlineConfigParams("Video_All_" + _versionName);
		YLog.i("Yodo1Advert, 获取视频开关, Video_All_" + _versionName + "=" + onLineConfigValue);
		// Unlike the interstitial switch, an empty or missing value means on; any other non-empty
		// value except "on" turns video off.
		return TextUtils.isEmpty(onLineConfigValue) || !TextUtils.isEmpty(onLineConfigValue) && "on".equals(onLineConfigValue.trim().toLowerCase());
    }
	
	/**
	 * 获取插屏时间间隔
	 * @return 如果后台配置正常，则返回参数（毫秒），否则默认间隔0秒
	 */
	public static long getIntervalAdvertInterstitial() {
		String onLineConfigValue = Yodo1Analytics.getOnlineConfigParams("FullScreenAdInterval_" + _versionName);
		
		if (!TextUtils.isEmpty(onLineConfigValue)) {
			try { 
				// The value is not trimmed here, so " 30" fails to parse and falls through to 0,
				// while "30" gives 30000.
				long value = Long.parseLong(onLineConfigValue);
				return 1000 * value;
		    } catch(NumberFormatException e) { 
				YLog.e("YOnlineConfigUtils, 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");	
		    	e.printStackTrace();
		    }
		}
		return 0;
	}
	
	/**
	 * Online config key: InterstitialOnlineConfigWeight_ / VideoOnlineConfigWeight_ + versionName + "_" + channel
	 */
	public static String[] getWeightAdvertForChannel(Yodo1AdvertAdapterFactory.AdvertType advertType, String channel){
		String onLineConfigValue = null;
		if (advertType == Yodo1AdvertAdapterFactory.AdvertType.Interstitial) {
			onLineConfigValue = Yodo1Analytics.getOnlineConfigParams("InterstitialOnlineConfigWeight_" + _versionName + "_" + channel);
		} else if(advertType == Yodo1AdvertAdapterFactory.AdvertType.Video){
			onLineConfigValue = Yodo1Analytics.getOnlineConfigParams("VideoOnlineConfigWeight_" + _versionName + "_" + channel);
		}
		
		// Example: "a， b,c" becomes "a,b,c" and then ["a","b","c"]; a type other than Interstitial
		// or Video leaves the value null and yields an empty array.
		return !TextUtils.isEmpty(onLineConfigValue) ? onLineConfigValue.replaceAll("，", ",").replaceAll(" ", "").split(",") : new String[0];
	}
	
	public static float[] getPercentageAdvertForChannel(Yodo1AdvertAdapterFactory.AdvertType advertType, String channel){
		String onLineConfigValue = null;
		if (advertType == Yodo1AdvertAdapterFactory.AdvertType.Interstitial) {
			onLineConfigValue = Yodo1Analytics.getOnlineConfigParams("InterstitialOnlineConfigPercentage_" + _versionName + "_" + channel);
		} else if (advertType == Yodo1AdvertAdapterFactory.AdvertType.Video) {
			onLineConfigValue = Yodo1Analytics.getOnlineConfigParams("VideoOnlineConfigPercentage_" + _versionName + "_" + channel);
		}
		
		float[] percentages;
		// A literal "null" in any letter case counts as unset.
		if (!TextUtils.isEmpty(onLineConfigValue) && !"null".equals(onLineConfigValue.toLowerCase())) {
			String[] weightStr = onLineConfigValue.replaceAll("，", ",").replaceAll(" ", "").split(",");
		    // A value of only commas such as "，," splits to an empty array and takes the else
		    // branch; a value of only spaces becomes "" and splits to one empty element, which
		    // parses as 0.
		    if(weightStr != null && weightStr.length > 0) {
		    	percentages = new float[weightStr.length];
		    	for (int i = 0; i < weightStr.length; i++) {
		    		try {
		    			percentages[i] = Float.parseFloat(weightStr[i]);
		    		} catch(NumberFormatException e) {
		    			YLog.e("YOnlineConfigUtils, 获取插屏广告的播放量占比异常 >>> 类型转换失败，请检查后台填写是否有错");	
		    			// One bad entry does not drop the list: "50,abc,25" yields [50.0, 0.0,
		    			// 25.0], so each entry keeps its position.
		    			percentages[i] = 0f;
		    			e.printStackTrace();
		    		}
				}
		    } else {
		    	percentages = new float[0];
		    }
		    
		} else {
			percentages = new float[0];
		}
		return percentages;
	}
	
	/**
	 * Same normalisation as getWeightAdvertForChannel, but the key has no channel suffix.
	 */
	public static String[] getWeightAdvertForDefault(Yodo1AdvertAdapterFactory.AdvertType advertType) {
		String onLineConfigValue = null;
		if (advertType == Yodo1AdvertAdapterFactory.AdvertType.Interstitial) {
			onLineConfigValue = Yodo1Analytics.getOnlineConfigParams("InterstitialOnlineConfigWeight_" + _versionName);
		} else if(advertType == Yodo1AdvertAdapterFactory.AdvertType.Video){
			onLineConfigValue = Yodo1Analytics.getOnlineConfigParams("VideoOnlineConfigWeight_" + _versionName);
		}
		
		return !TextUtils.isEmpty(onLineConfigValue) ? onLineConfigValue.replaceAll("，", ",").replaceAll(" ", "").split(",") : new String[0];
	}
	
	/**
	 * Same parsing rules as getPercentageAdvertForChannel, read from the key without a channel
	 * suffix.
	 */
	public static float[] getPercentageAdvertForDefault(Yodo1AdvertAdapterFactory.AdvertType advertType) {
		String onLineConfigValue = null;
		if (advertType == Yodo1AdvertAdapterFactory.AdvertType.Interstitial) {
			onLineConfigValue = Yodo1Analytics.getOnlineConfigParams("InterstitialOnlineConfigPercentage_" + _versionName);
		} else if(advertType == Yodo1AdvertAdapterFactory.AdvertType.Video){
			onLineConfigValue = Yodo1Analytics.getOnlineConfigParams("VideoOnlineConfigPercentage_" + _versionName);
		}
		
		float[] percentages;
		if (!TextUtils.isEmpty(onLineConfigValue) && !"null".equals(onLineConfigValue.toLowerCase())) {
			String[] weightStr = onLineConfigValue.replaceAll("，", ",").replaceAll(" ", "").split(",");
		    if( weightStr != null && weightStr.length > 0 ) {
		    	percentages = new float[weightStr.length];
		    	for (int i = 0; i < weightStr.length; i++) {
		    		try {
		    			percentages[i] = Float.parseFloat(weightStr[i]);
		    		} catch(NumberFormatException e) {
		    			YLog.e("YOnlineConfigUtils, 获取插屏广告的播放量占比异常 >>> 类型转换失败，请检查后台填写是否有错");	
		    			percentages[i] = 0f;
		    			e.printStackTrace();
		    		}
				}
		    } else {
		    	percentages = new float[0];
		    }
		    
		} else {
			percentages = new float[0];
		}
		return percentages;
	}


	/**
	 * Same rule as the interstitial switch: only "on", after trimming and lower-casing, enables
	 * it, and a missing value gives false.
	 */
	public static boolean isTurnOnAdvertIapInterstitial() {
		String onLineConfigValue = Yodo1Analytics.getOnlineConfigParams("IapInterstitial_All_" + _versionName);
		YLog.e("Yodo1Advert, 获取iap插屏开关, IapInterstitial_All_" + _versionName + "=" + onLineConfigValue);
		return !TextUtils.isEmpty(onLineConfigValue) && "on".equals(onLineConfigValue.trim().toLowerCase());
	}
}
