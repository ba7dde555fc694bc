/*
 * A plain mutable record of one charge for analytics: the order key, product, price, currency,
 * coin amount and an integer pay channel. Setters store any value they are given, including null
 * or negative numbers, without checking it.
 */
package com.drateno.android.dmp;

/**
 * 一次充值的统计数据，由onChargeRequest缓存，onChargeSuccess时按orderId取出上报
 */
public class Yodo1DMPPay {

	private String orderId;
	private String productName;
	private double productPrice;
	private String currencyType;
	private double coin;
	private int payChannel;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public double getCoin() {
		return coin;
	}

	public void setCoin(double coin) {
		this.coin = coin;
	}

	public int getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(int payChannel) {
		this.payChannel = payChannel;
	}
}
