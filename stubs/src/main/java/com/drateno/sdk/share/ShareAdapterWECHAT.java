/*
 * Stand-in for the WeChat share SDK (social share service: plain stand-in), share code "WECHAT".
 * It shares to a chat, or to WeChat Moments when the info's moments flag is set; see
 * ShareAdapterStub for how it answers.
 */
package com.drateno.sdk.share;

import com.drateno.android.sdk.factory.Yodo1ShareAdapterFactory.ShareType;
import com.drateno.share.ChannelShareInfo;

public class ShareAdapterWECHAT extends ShareAdapterStub {

	@Override
	public String getShareCode() {
		return ShareType.WECHAT.name();
	}

	@Override
	protected String target(ChannelShareInfo info) {
		return info.isShareMoments() ? ShareType.WeChatMoment.name() : getShareCode();
	}
}
