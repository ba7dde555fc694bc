/*
 * Connects Unity payment calls to Yodo1Purchase: construction registers one purchase listener, and
 * each request method stores the Unity object and method names before calling the SDK so the
 * listener knows where to send the result. Results go back as JSON strings tagged with FLAG_PAY,
 * FLAG_QUERY_PRODUCT or FLAG_RESTORE_PRODUCT. Because the callback target is shared, a second
 * request made before the first one answers sends the first result to the newer target. The
 * activity is captured once at construction, so UnityYodo1SDK.onCreate must have stored it first.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.exception.ProductNotFindException;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Payment {

	private static String TAG = UnityYodo1Payment.class.getSimpleName();

	//支付结果
	private int PaymentCannel = 0x0;
	private int PaymentSuccess = 0x1;
	private int PaymentFail = 0x2;

	private static UnityYodo1Payment instance = null;

	/**
	 * Taken from UnityYodo1SDK when the singleton is built; if that was still null, pay, query and
	 * restore calls do nothing and no callback reaches Unity.
	 */
	private Activity activity = null;

	private List<ProductData> mProductsData = null;

	/**
	 * Target for the next listener callback; overwritten by each request method that expects a
	 * reply and read when the SDK answers.
	 */
	private String gameObjectName;
	private String callbackName;

	//初始化判断
	public static UnityYodo1Payment getInstance() {
		if (instance == null) {
			instance = new UnityYodo1Payment();
		}

		return instance;
	}

	public UnityYodo1Payment() {
		gameObjectName = null;
		callbackName = null;
		activity = UnityYodo1SDK.getActivity();
		init();
	}

	private void reset() {
		gameObjectName = null;
		callbackName = null;
	}

	private void init() {
		mProductsData = new ArrayList<ProductData>();
		Yodo1Purchase.init(activity, new Yodo1PurchaseListener() {
			/**
			 * 商品支付结果
			 * code:0 支付失败、1 支付成功、2 支付取消、4:支付中(支付结果以服务器通知为准，请在Yodo1服务器配置回调地址)
			 * orderId:支付的订单号
			 * productData:支付的商品API
			 * payType:买家的支付方式
			 */
			@Override
			public void purchased(int code, String orderId, ProductData productData, PayType payType) {
				// The SDK code is remapped before sending, so Unity sees 1 for success, 0 for
				// cancel and 2 for failure.
				UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertPayResultToJsonStr(code, productData, orderId));
			}

			/**
			 * 拉去商品列表的回调
			 * code:1成功、0失败
			 * products:拉取成功的商品列表
			 */
			@Override
			public void queryProductInfo(int code, List<ProductData> products) {
				UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertRestoreResultToJsonStr(UnityFlag.FLAG_QUERY_PRODUCT, code, products));
			}

			/**
			 * 商品恢复结果
			 * code:1成功、0失败
			 * productsData:拉取成功的商品列表
			 */
			@Override
			public void restorePurchased(int code, List<ProductData> productsData) {
				UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertRestoreResultToJsonStr(UnityFlag.FLAG_RESTORE_PRODUCT, code, productsData));
			}
		});
	}

	//传id支付
	public void purchase(String productId, int payType, String gameObjectName, String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- purchase ...");
		this.gameObjectName = gameObjectName;
		this.callbackName = callbackName;

		try {
			if (activity != null) {
				ProductData data = ProductData.build(productId);
				// Maps Unity's payType: 1 wechat, 2 alipay, 4 carriers; any other value, including
				// 3, falls back to the channel type.
				PayType channel = PayType.channel;
				switch (payType) {
					case 1:
						channel = PayType.wechat;
						break;
					case 2:
						channel = PayType.alipay;
						break;
					case 4:
						channel = PayType.carriers;
						break;
					default:
						channel = PayType.channel;
						break;
				}

				// A null listener is passed here; the only Unity reply this method sends itself is
				// the failure in the catch below.
				Yodo1Purchase.pay(activity, channel, data, null);
			}
		} catch (ProductNotFindException e) {
			e.printStackTrace();

			// An unknown product id yields a failure message: code 0 becomes 2 after the swap,
			// with an empty orderId and no uniformProductId, e.g.
			// {"resulType":2001,"code":2,"orderId":""}.
			UnityYodo1SDK.unitySendMessage(gameObjectName, callbackName, convertPayResultToJsonStr(0, null, ""));
		}
	}

	//刷新计费点数据
	public void requestProductsData(String gameObjectName, String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- requestProductsData ...");
		this.gameObjectName = gameObjectName;
		this.callbackName = callbackName;

		if (activity != null) {
			Yodo1Purchase.queryProducts(activity);
		}
	}

	//传id刷新计费点数据
	public void requestProductsDataById(String productId, String gameObjectName, String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- requestProductsDataById ...");
		this.gameObjectName = gameObjectName;
		this.callbackName = callbackName;

		if (activity != null) {
			Yodo1Purchase.queryProductsById(activity, productId);
		}
	}

	//恢复购买
	public void restorePurchases(String gameObjectName, String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- restorePurchases ...");
		this.gameObjectName = gameObjectName;
		this.callbackName = callbackName;

		if (activity != null) {
			Yodo1Purchase.restorePurchase(activity);
		}
	}

	//发货接口
	public void sendGoods(String orderId) {
		YLog.d("Yodo1SDK, Unity call Android --- sendGoods ...");
		// Wraps the single order id in an array; no Unity reply is sent from here.
		Yodo1Purchase.sendGoods(new String[]{orderId});
	}

	//获得可用的支付方式
	public String getPayTypeList() {
		// Every key starts at 0 and flips to 1 when a listed PayType has the same val, e.g. a list
		// holding only alipay gives {"wechat":0,"alipay":1,"channel":0,"carriers":0}; a
		// JSONException returns null instead.
		JSONObject obj = new JSONObject();

		List<PayType> list = Yodo1Purchase.getPayTypeList(activity);
		try {
			obj.put("wechat", 0);
			obj.put("alipay", 0);
			obj.put("channel", 0);
			obj.put("carriers", 0);

			for (int i = 0; i < list.size(); i++) {
				PayType type = list.get(i);
				if (type.val() == PayType.wechat.val()) {
					obj.put("wechat", 1);
				}

				if (type.val() == PayType.alipay.val()) {
					obj.put("alipay", 1);
				}

				if (type.val() == PayType.channel.val()) {
					obj.put("channel", 1);
				}

				if (type.val() == PayType.carriers.val()) {
					obj.put("carriers", 1);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return obj.toString();
	}

	//支付回调 返回给U3D json格式 {"resulType":2001,"code":0,"orderId":"...","uniformProductId":"..."}
	//code 0 与 2 互换后返回
	private String convertPayResultToJsonStr(int resultCode, ProductData productData, String orderId) {
		// Swaps 0 and 2 so the codes match the PaymentCannel, PaymentSuccess and PaymentFail
		// values above; 1 and any other code, such as 4, pass through unchanged.
		if (resultCode == 0) {
			resultCode = 2;
		}
		else if (resultCode == 2) {
			resultCode = 0;
		}

		String ret = "";
		try {
			JSONObject obj = new JSONObject();
			obj.put("resulType", UnityFlag.FLAG_PAY);
			obj.put("code", resultCode);
			obj.put("orderId", orderId);

			if (productData != null) {
				obj.put("uniformProductId", productData.getProductId());
			}

			ret = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	//返回普通数据
	private String convertRestoreResultToJsonStr(int flag, int resultCode, List<ProductData> productsData) {
		String ret = "";
		try {
			JSONObject obj = new JSONObject();
			obj.put("resulType", flag);
			obj.put("code", resultCode);

			// Only a successful code of 1 adds the data array; any other code sends just resulType
			// and code. Each product contributes its getJson output as one array element.
			if (resultCode == 1) {
				JSONArray jsonArr = new JSONArray();
				for (ProductData item : productsData) {
					jsonArr.put(item.getJson());
				}
				obj.put("data", jsonArr);
			}

			ret = obj.toString();
		} catch (JSONException e) {

		}
		return ret;
	}
}
