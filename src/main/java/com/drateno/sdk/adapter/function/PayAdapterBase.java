/*
 * Default pay adapter for channels to subclass. pay does nothing and never calls its callback,
 * product queries and restores return false, and the order hooks return fixed defaults.
 */
package com.drateno.sdk.adapter.function;

import android.app.Activity;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;

import java.util.List;

import org.w3c.dom.Element;

/**
 * 功能实现基类
 */
public class PayAdapterBase {

    /**
     * 购买
     *
     * @param activity      activity
     * @param payInfo       支付信息
     * @param productElement 商品信息
     * @param orderExtra 透传信息
     */
    public void pay(Activity activity, ChannelPayInfo payInfo, Element productElement, String orderExtra, ChannelSDKUser user, ChannelSDKCallback callback) {
    }

    /**
     * Returns false without calling the callback. A subclass that supports product queries must
     * override this method and invoke the callback itself.
     */
    public boolean requestProductInfo(Activity activity, List<Element> products, ChannelSDKRequestProductCallback callback) {
        return false;
    }

    public boolean restorePurchases(Activity activity, List<Element> products, ChannelSDKRequestProductCallback callback) {
        return false;
    }

    /** 是否需要订单校验 */
    public boolean needQueryOrder(Activity activity) {return true;}

    /**
     * Defaults to false, so a pay flow does not require login unless a channel overrides this.
     */
    public boolean needLogin(Activity activity) {return false;}

    /**
     * Returns null unless a subclass supplies an order id. createOrderExtra below follows the same
     * rule for the extra string.
     */
    public String createOrderId(Activity activity) {return null;}

    public String createOrderExtra(ChannelPayInfo payInfo, ChannelSDKUser user) {return null;}

}
