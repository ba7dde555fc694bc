/*
 * Lists the payment types, each with a display name and a numeric code from 1 to 4 returned by
 * val().
 */
package com.drateno.android.sdk.constants;

/**
 * 支付类型
 * 
 */
public enum PayType {

	wechat("微信支付", 1), alipay("支付宝", 2), channel("渠道支付", 3), carriers("短信支付", 4);

	private String name;
	private int value;

	private PayType(String name, int value) {
		this.name = name;
		this.value = value;
	}
	
	public int val() {
		return value;
	}

	public String getName() {
		return name;
	}
}
