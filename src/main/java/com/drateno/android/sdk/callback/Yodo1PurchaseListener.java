/*
 * Receives the outcome of purchases, product-info queries and purchase restores, and defines the
 * integer codes passed as the result argument.
 */
package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.helper.ProductData;

import java.util.List;

public interface Yodo1PurchaseListener {

	/**
	 * 0 and 1 are the failure and success values described for purchased and queryProductInfo; the
	 * codes from 202 upward name specific reasons for failure.
	 */
	public static final int ERROR_CODE_FAIELD = 0;
	public static final int ERROR_CODE_SUCCESS = 1;
	/** 用户取消 */
	public static final int ERROR_CODE_CANCEL = 2;
	/** 网络错误 */
	public static final int ERROR_CODE_NETWORK = 202;
	/** 缺失订单 */
	public static final int ERROR_CODE_MISS_ORDER = 203;
	/** 插件内部逻辑错误 */
	public static final int ERROR_CODE_PLUGIN_ERROR = 204;
	/** 用户信息错误 */
	public static final int ERROR_CODE_USER_ERROR = 205;
	/** 创建订单失败 */
	public static final int ERROR_CODE_CREATE_ORDER = 206;
	/** 未找到支付SDK类库 */
	public static final int ERROR_CODE_NOT_FIND_LIBRARY = 207;
	/** MM独有：道具已购买 */
	public static final int ERROR_CODE_OWN = 208;

	/**
	 * 
	 * @param result
	 *            0为失败， 1为成功， 2为用户取消
	 * @param orderID
	 *            订单ID
	 */
	public void purchased(int result, String orderID, ProductData productData, PayType payType);

	/**
	 * 查询商品信息
	 * 
	 * @param result
	 *            0 失败 , 1 成功
	 */
	public void queryProductInfo(int result, List<ProductData> list);

	/**
	 * Delivers restored purchases as a list of ProductData together with a result code.
	 */
	public void restorePurchased(int result, List<ProductData> list);

}
