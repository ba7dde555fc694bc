package com.drateno.android.sdk.open;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;

import java.util.List;

/**
 * 计费调用类
 */
public class Yodo1Purchase {

	private static Yodo1PayHelper helper = Yodo1PayHelper.getInstance();

	/**
	 * 初始化方法
	 * 
	 * @param context 当前游戏活动
	 * @param listener 计费结果监听
	 */
	public static void init(Context context,Yodo1PurchaseListener listener) {
		helper.init(context,listener);
	}

	/**
	 * This timestamp is static and shared by all callers, so the one-second window covers every
	 * product and pay type.
	 */
	private static long callTime = 0;

	/**
	 * 调用计费方法 1秒内的重复调用会被忽略
	 * 
	 * @param activity
	 *            当前游戏活动
	 * @param payType
	 *            支付类型
	 * @param product
	 *            商品信息
	 * @param extra
	 *            扩展字段
	 */
	public static void pay(Activity activity, PayType payType, ProductData product, String extra) {
		// Example: calls at t=0 ms and t=900 ms run only the first; a call at t=1000 ms runs. A
		// blocked call gives no callback.
		if (System.currentTimeMillis() - callTime < 1000) {
			return;
		} else {
			// The timestamp is updated only when a payment actually starts, so ignored calls do
			// not extend the window.
			callTime = System.currentTimeMillis();
			helper.startPay(activity, payType, product, extra);
		}
	}

	/**
	 * 发放商品方法
	 *
	 * @param orderNumbers 发放商品订单号
	 */
	public static void sendGoods(String[] orderNumbers) {
		helper.sendGoods(orderNumbers);
	}

	/**
	 * 获取商品信息
	 */
	public static void queryProducts(Activity activity) {
		// A null product id asks the helper for every product; queryProductsById passes one id.
		helper.requestProductInfo(activity, null);
	}

	/**
	 * 获取商品信息
	 *
	 * @param productId 商品ID
	 */
	public static void queryProductsById(Activity activity, String productId) {
		helper.requestProductInfo(activity, productId);
	}

	/**
	 * 恢复内购
	 * @param activity 当前游戏活动
	 */
	public static void restorePurchase(Activity activity) {
		helper.restorePurchase(activity);
	}

	/**
	 * 获取Pay_Type
	 * @param activity 当前活动
	 */
	public static List<PayType> getPayTypeList(Activity activity) {
		return helper.getPayTypeList(activity);
	}
}
