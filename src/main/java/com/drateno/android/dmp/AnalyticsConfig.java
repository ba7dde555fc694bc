/*
 * Channel code strings for the five analytics platforms, each spelled exactly like the matching
 * DMPType constant.
 */
package com.drateno.android.dmp;

public class AnalyticsConfig {

	public static final String CHANNEL_CODE_UMENG = "UMeng";
	
	public static final String CHANNEL_CODE_TONGRD = "Tongrd";
	
	public static final String CHANNEL_CODE_TD = "TalkingData";
	public static final String CHANNEL_CODE_TDGADD = "TalkingDataAdTrack";
	
	public static final String CHANNEL_CODE_FB = "FaceBook";
	
}
