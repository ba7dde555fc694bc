/*
 * Holds order and product data as plain fields with accessors. A pay adapter is given it to charge
 * an order, and a product query returns a list of them.
 */
package com.drateno.sdk.adapter.entity;

/**
 * 渠道支付信息: the order and product a channel's pay adapter charges, or a product a channel reports.
 */
public class ChannelPayInfo {

    /** 订单号 */
    private String orderId;
    /** 商品id */
    private String productId;
    /** 商品名称 */
    private String productName;
    /** 商品介绍 */
    private String productDesc;
    /** 商品价格 */
    private double productPrice;
    /** 显示价格 */
    private String priceDisplay;
    /** 货币单位 */
    private String currency;
    /** 虚拟币 */
    private int coin;
    /** 是否可重复购买 */
    private boolean repeated;
    /** 渠道计费点 */
    private String channelFid;
    /** 透传信息 */
    private String extra;
    /** 下单接口的返回 */
    private String response;

    /**
     * The order id given by the order step. It can be null for a product that a channel only
     * reports.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * The numeric price, kept apart from priceDisplay, which is the text a user sees.
     */
    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getPriceDisplay() {
        return priceDisplay;
    }

    public void setPriceDisplay(String priceDisplay) {
        this.priceDisplay = priceDisplay;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The amount of virtual currency the product gives.
     */
    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    /**
     * The getter is isRepeated, but the matching setter is setIsRepeated.
     */
    public boolean isRepeated() {
        return repeated;
    }

    public void setIsRepeated(boolean repeated) {
        this.repeated = repeated;
    }

    /**
     * The channel's own charge-point id for this product.
     */
    public String getChannelFid() {
        return channelFid;
    }

    public void setChannelFid(String channelFid) {
        this.channelFid = channelFid;
    }

    /**
     * Data passed through unchanged, as its field comment says.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The raw reply of the order request, stored as it came.
     */
    public void setResponse(String response) {
        this.response = response;
    }
}
