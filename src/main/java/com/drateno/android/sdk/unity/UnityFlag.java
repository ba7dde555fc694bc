/*
 * Integer tags that the Unity bridge classes write into the resulType field of the JSON messages
 * they send back to Unity, so the game side can tell which feature a callback belongs to.
 */
package com.drateno.android.sdk.unity;

/**
 * The leading digit groups the tags by feature, e.g. 1002 for a video ad and 2001 for a payment
 * result.
 */
public class UnityFlag {

	//-------广告---------------------------------
	public static final int FLAG_BANNER   = 1001;
	public static final int FLAG_VIDEO   = 1002;
	public static final int FLAG_INTERSTITIAL   = 1003;
	public static final int FLAG_IAP_INTERSTITIAL   = 1004;
	public static final int	FLAG_SPLASH  = 1005;
	//-----------------------------------------

	//--------支付---------------------------------
	public static final int FLAG_PAY   = 2001;
	public static final int FLAG_RESTORE_PRODUCT   = 2002;
	public static final int FLAG_QUERY_PRODUCT   = 2003;
	//--------------------------------------------

	//--------账号---------------------------------
	public static final int FLAG_LOGIN   = 3001;
	public static final int FLAG_LOGOUT   = 3002;
	public static final int FLAG_CHANGE_ACCOUNT   = 3003;
	//--------------------------------------------
	//--------分享---------------------------------
	public static final int FLAG_SHARE   = 4001;
	//--------------------------------------------

}
