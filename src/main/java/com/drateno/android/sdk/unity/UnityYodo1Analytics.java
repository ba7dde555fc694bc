/*
 * Passes Unity analytics calls straight to Yodo1Analytics, logging each one first. Two methods do
 * more than forward: getOnlineConfigParams appends the app version to the key and maps a null
 * result to an empty string, and customEvent turns a JSON object string into a parameter map. The
 * version is fetched from UnityYodo1Utils and cached in this instance.
 */
package com.drateno.android.sdk.unity;

import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Analytics {

	private static UnityYodo1Analytics instance = null;

	/**
	 * Empty until the first getOnlineConfigParams call fills it; an empty result from
	 * UnityYodo1Utils leaves it empty, so the lookup is repeated on the next call.
	 */
	private String mVersion = "";

	//初始化判断
	public static UnityYodo1Analytics getInstance() {
		if (instance == null) {
			instance = new UnityYodo1Analytics();
		}

		return instance;
	}

	private String getJsonValue(String value) {
		if (value == null) {
			value = "";
		}

		return value;
	}

	//在线参数，key后拼接版本号
	public String getOnlineConfigParams(String key) {
		YLog.d("Yodo1SDK, Unity call Android --- getOnlineConfigParams ...");

		if (mVersion.isEmpty() || mVersion.equals("")) {
			mVersion = UnityYodo1Utils.getInstance().getVersion();
		}

		// Dots become underscores, e.g. key "reward" with version 1.2.3 becomes "reward_1_2_3".
		String keyValue = key + "_" + mVersion.replace(".", "_");

		String value = Yodo1Analytics.getOnlineConfigParams(keyValue);
		// A key with no online value returns an empty string rather than null, so Unity always
		// gets a string.
		if (null == value) {
			value = "";
		}

		return value;
	}

	//任务开始
	public void onMissionBegion(String missionId) {
		YLog.d("Yodo1SDK, Unity call Android --- onMissionBegion ...");
		Yodo1Analytics.missionBegin(missionId);
	}

	//任务完成
	public void onMissionCompleted(String missionId) {
		YLog.d("Yodo1SDK, Unity call Android --- onMissionCompleted ...");
		Yodo1Analytics.missionCompleted(missionId);
	}

	//任务失败
	public void onMissionFailed(String missionId, String cause) {
		YLog.d("Yodo1SDK, Unity call Android --- onMissionFailed ...");
		Yodo1Analytics.missionFailed(missionId, cause);
	}

	//自定义事件
	public void customEvent(String event, String jsonData) {
		YLog.d("Yodo1SDK, Unity call Android --- customEvent ...");

		// Null or empty jsonData still records the event, with an empty parameter map.
		if (jsonData != null && !jsonData.isEmpty()) {
			Map<String, Object> params = new HashMap<String, Object>();

			// If parsing fails partway, the entries read so far are kept and the event is still
			// sent; malformed JSON sends it with an empty map.
			try {
				JSONObject json = new JSONObject(jsonData);

				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// getString turns each value into a string, e.g. {"level":3} gives the map
					// entry level -> "3".
					String value = json.getString(key);
					params.put(key, value);
				}
			} catch (JSONException e) {

			}

			Yodo1Analytics.eventAnalytics(event, params);
		}
		else {
			Map<String, Object> params = new HashMap<String, Object>();
			Yodo1Analytics.eventAnalytics(event, params);
		}
	}

	//充值请求 orderId 订单 itemId 计费点 currencyAmount 充值金额 currencyType 货币种类 virtualCurrencyAmount 虚拟币 paymentType 支付类型
	public void onRechargeRequest(String orderId, String itemId, double currencyAmount, String currencyType, double virtualCurrencyAmount, int paymentType) {
		YLog.d("Yodo1SDK, Unity call Android --- onRechargeRequest ...");
		Yodo1Analytics.onChargeRequest(orderId, itemId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
	}

	//充值成功
	public void onRechargeSuccess(String orderId) {
		YLog.d("Yodo1SDK, Unity call Android --- onRechargeSuccess ...");
		Yodo1Analytics.onChargeSuccess(orderId);
	}

	//道具购买
	public void onPurchanseGamecoin(String itemId, int buyNum, double gamecoin) {
		YLog.d("Yodo1SDK, Unity call Android --- onPurchanseGamecoin ...");
		Yodo1Analytics.onPurchanse(itemId, buyNum, gamecoin);
	}

	//使用道具
	public void onUseItem(String itemId, int useNum, double gamecoin) {
		YLog.d("Yodo1SDK, Unity call Android --- onUseItem ...");
		Yodo1Analytics.onUse(itemId, useNum, gamecoin);
	}

	// 赠送虚拟币
	public void onGameReward(double gamecoin, int trigger, String reason) {
		YLog.d("Yodo1SDK, Unity call Android --- onGameReward ...");
		Yodo1Analytics.onReward(gamecoin, trigger, reason);
	}

	//设置玩家等级
	public void setPlayerLevel(int level) {
		YLog.d("Yodo1SDK, Unity call Android --- setPlayerLevel ...");
		Yodo1Analytics.setPlayerLevel(level);
	}
}
