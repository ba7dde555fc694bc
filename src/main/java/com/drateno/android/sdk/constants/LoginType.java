/*
 * Lists the login methods, each carrying a numeric value, a display name and a channel code
 * string.
 */
package com.drateno.android.sdk.constants;

/**
 * 登录类型.
 * 
 */
public enum LoginType {
	
	Channel(0, "支付渠道账号登陆", "Channel"), Device(1, "设备登陆", "Device"), Google(2, "谷歌账号登陆", "Google"), Drateno(3, "游道易账号登录", "Drateno");

	private String name;
	private String channelCode;
	private int value;

	private LoginType(int value, String name, String channelCode) {
		this.value = value;
		this.name = name;
		this.channelCode = channelCode;
	}

	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return name;
	}
	
	public int value() {
		return value;
	}

	public String getChannelCode() {
		return channelCode;
	}
}
