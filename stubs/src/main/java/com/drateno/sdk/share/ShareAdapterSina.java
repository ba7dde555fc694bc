/*
 * Stand-in for the Sina Weibo share SDK (social share service: plain stand-in), share code "Sina";
 * see ShareAdapterStub for how it answers.
 */
package com.drateno.sdk.share;

import com.drateno.android.sdk.factory.Yodo1ShareAdapterFactory.ShareType;

public class ShareAdapterSina extends ShareAdapterStub {

	@Override
	public String getShareCode() {
		return ShareType.Sina.name();
	}
}
