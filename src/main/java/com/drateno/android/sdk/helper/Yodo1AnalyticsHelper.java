/*
 * Forwards analytics calls from the game to every analytics adapter held in the factory's shared
 * adapter map. Most methods walk the DMPType values in declaration order, look up the adapter
 * stored under each type's name and skip types with no adapter, while the lifecycle methods walk
 * the map itself. initWithAnalytics stores the application context and pushes the configured keys
 * into the builder before it initializes the adapters, and event and getOnlineConfigParams pass
 * that stored context on. Charge requests are cached by order id in a static map so that
 * onChargeSuccess can report the same record later.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.dmp.Yodo1AnalyticsBuilder;
import com.drateno.android.dmp.Yodo1AnalyticsBuilder.DMPType;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1AnalyticsHelper {

	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	public static Yodo1AnalyticsHelper instance;
	/**
	 * Pending charge records keyed by order id, filled by onChargeRequest and read and removed by
	 * onChargeSuccess; being static, it is shared by every instance.
	 */
	private static Map<String, Yodo1DMPPay> map_payinfo = new HashMap<String, Yodo1DMPPay>();

	public static Yodo1AnalyticsHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1AnalyticsHelper();
		}
		return instance;
	}

	private Map<String, AdapterAnalyzeBase> _AnalyzeAdapters = new HashMap<String, AdapterAnalyzeBase>();

	/**
	 * Copy of the last account that setAccount accepted.
	 */
	private Yodo1DMPAccount user;

	/**
	 * Application context stored by initWithAnalytics or initOnlineConfig and handed to adapters
	 * by event and getOnlineConfigParams.
	 */
	private Context context;

	/**
	 * 实例化所有统计适配器
	 * 
	 * @param context
	 */
	public void initAnalyticsAdapter(Context context) {
		// Every other method reaches adapters only through the factory's map, so an adapter that
		// is not in that map never receives calls.
		Yodo1AnalyticsAdapterFactory.getInstance().initAnalyticsAdapter(context);
	}

	public void initWithAnalytics(Context context, JSONObject jobj_params) {
		// Keeping the application context rather than the caller's context means the stored field
		// does not hold on to an activity.
		this.context = context.getApplicationContext();
		// optString returns an empty string for a missing key, so any setting that is absent from
		// the JSON becomes "" rather than null.
		Yodo1DMPSetting setting = new Yodo1DMPSetting();
		setting.setTDGA(jobj_params.optString("tdga_appid"), jobj_params.optString("tdga_channelid"));
		setting.setTDGA_AD(jobj_params.optString("tdga_ad_appid"), jobj_params.optString("tdga_ad_channelid"));
		setting.setTongrd(jobj_params.optString("tongrd_appkey"));
		setting.setFacebook_appkey(jobj_params.optString("facebook_appkey"));
		// This runs before the loop below, so the builder already holds the keys when each
		// adapter's init is called.
		initConfig(context, setting);
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				// Adapters receive the caller's context here, not the stored application context.
				adp.init(context);
			}
		}
	}
	
	/**
	 * 通过UMeng适配器初始化在线参数
	 * @param context
	 */
	public void initOnlineConfig(final Context context) {
		this.context = context.getApplicationContext();
		// Only the UMeng adapter handles online configuration; if it is absent, the call does
		// nothing.
		AdapterAnalyzeBase analyzer = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(DMPType.UMeng.name());
		if (analyzer != null) {
			analyzer.initOnlineConfig(context);
		}

	}

	/**
	 * 将Analytics配置注入到Yodo1AnalyticsBuilder内部做简单初始化
	 * 
	 * @param context
	 * @param setting
	 */
	public void initConfig(Context context, Yodo1DMPSetting setting) {
		Yodo1AnalyticsBuilder.getInstance().setKey_talkingdata_appid(setting.getTdga_appid());
		Yodo1AnalyticsBuilder.getInstance().setKey_talkingdata_channelid(setting.getTdga_channelid());
		Yodo1AnalyticsBuilder.getInstance().setKey_tdga_ad_appid(setting.getTdga_ad_appid());
		Yodo1AnalyticsBuilder.getInstance().setKey_tdga_ad_channelid(setting.getTdga_ad_channelid());
		Yodo1AnalyticsBuilder.getInstance().setKey_tongrd_appkey(setting.getTongrdAppkey());
	}

	/**
	 * 自定义事件
	 * 
	 * @param actionId
	 * @param jobj_params
	 */
	public void event(String actionId, Map<String, Object> jobj_params) {
		// Every value is turned into a string and null becomes "", for example {"level": 3,
		// "mode": null} is sent as {"level": "3", "mode": ""}.
		HashMap<String, Object> values = new HashMap<String, Object>();
		if (jobj_params != null) {
			for (Map.Entry<String, Object> entry : jobj_params.entrySet()) {
				String value = "";
				if (entry.getValue() != null) {
					value = entry.getValue().toString();
				}
				values.put(entry.getKey(), value);
			}
		}
		// All adapters receive the same values map instance.
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				adp.onEvent(context, actionId, values);
			}
		}
	}

	/**
	 * 根据message取线上配置
	 * 
	 * @param message
	 * @return
	 */
	public String getOnlineConfigParams(final String message) {
		// Returns null when there is no UMeng adapter, otherwise whatever that adapter returns for
		// the key.
		String result = null;
		AdapterAnalyzeBase analyzer = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
				.get(DMPType.UMeng.name());
		if (analyzer != null) {
			result = analyzer.getConfigParam(context, message);
		}
		return result;
	}

	public void onResume(Activity activity) {
		// Unlike the DMPType loops, this walks the map entries directly, so it also reaches
		// adapters stored under names that are not DMPType values; entries with null values are
		// skipped.
		Iterator<Map.Entry<String, AdapterAnalyzeBase>> it = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
				.entrySet().iterator();
		Entry<String, AdapterAnalyzeBase> entry = null;
		while (it.hasNext()) {
			entry = it.next();
			if (entry != null && entry.getValue() != null) {
				entry.getValue().onResume(activity);
			}
		}
	}

	public void onPause(Activity activity) {
		Iterator<Map.Entry<String, AdapterAnalyzeBase>> it = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
				.entrySet().iterator();
		Entry<String, AdapterAnalyzeBase> entry = null;
		while (it.hasNext()) {
			entry = it.next();
			if (entry != null && entry.getValue() != null) {
				entry.getValue().onPause(activity);
			}
		}
	}

	public void onDestroy(Activity activity) {
		Iterator<Map.Entry<String, AdapterAnalyzeBase>> it = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters()
				.entrySet().iterator();
		Entry<String, AdapterAnalyzeBase> entry = null;
		while (it.hasNext()) {
			entry = it.next();
			if (entry != null && entry.getValue() != null) {
				entry.getValue().onDestroy(activity);
			}
		}
	}

	/**
	 * The level id is forwarded unchanged to each adapter.
	 */
	public void missionBegin(String levelId) {
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				adp.missionBegin(levelId);
			}
		}
	}

	public void missionCompleted(String levelId) {
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				adp.missionCompleted(levelId);
			}
		}
	}

	public void missionFailed(String levelId, String cause) {
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				adp.missionFailed(levelId, cause);
			}
		}
	}

	/**
	 * 设置并上报当前玩家的身份标识
	 * 
	 * @param json
	 */
	public void setAccount(JSONObject json) {
		// Missing fields read as "" for strings and 0 for numbers, so an absent gender is looked
		// up as getEntry(0).
		Yodo1DMPAccount user = new Yodo1DMPAccount();
		user.setAccountId(json.optString("accountId"));
		user.setAccountName(json.optString("accountName"));
		user.setAccountType(json.optString("from"));
		user.setAge(json.optInt("age"));
		user.setGameServer(json.optString("gameServerId"));
		user.setGender(Yodo1DMPAccount.Gender.getEntry(json.optInt("gender")));
		user.setLevel(json.optInt("level"));
		// The empty accountId test is what rejects input; for example, JSON without "accountId"
		// gives "", which is logged, and the method returns without changing the stored user or
		// calling any adapter.
		if (user == null || TextUtils.isEmpty(user.getAccountId())) {
			YLog.e("Yodo1AnalyticsHelper setAccount error >>>> 失败，传入了一个空的Yodo1DMPAccount或者accountId为空！");
			return;
		}
		// The field keeps a copy, while the adapters below receive the original object.
		this.user = user.copyAccount();
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				adp.setAccount(user);
			}
		}
	}

	/**
	 * 登出统计
	 */
	public void logout() {
		// Only the adapters are told; the stored user field is left as it is.
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				adp.logout();
			}
		}
	}

	/**
	 * 设置玩家目前等级
	 * 
	 * @param playerLevel
	 */
	public void setPlayerLevel(int playerLevel) {
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				adp.setPlayerLevel(playerLevel);
			}
		}
	}

	/**
	 * 订单请求, 参数组成onChargeRequest(JSONObject)读取的JSON
	 */
	public void onChargeRequest(String orderId, String productId, double price, String currencyType, double coin,
			int payChannel) {
		// Builds the JSON that the other overload reads, with productId stored under
		// "productName". JSONObject.put throws for a NaN or infinite double, which ends the try
		// block early. For example, with price NaN only orderId and productName are set, and the
		// remaining fields are then read as defaults.
		JSONObject jobj_params = new JSONObject();
		try {
			jobj_params.put("orderId", orderId);
			jobj_params.put("productName", productId);
			jobj_params.put("productPrice", price);
			jobj_params.put("currencyType", currencyType);
			jobj_params.put("coin", coin);
			jobj_params.put("payChannel", payChannel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onChargeRequest(jobj_params);
	}

	/**
	 * 订单请求, 传入payChannel, coin, currencyType, orderId, productName, productPrice; orderId不能为空.
	 * 
	 * @param jobj_params
	 */
	public void onChargeRequest(JSONObject jobj_params) {

		// optInt gives 0 and optDouble gives NaN for missing keys, so only orderId is checked
		// below.
		Yodo1DMPPay charge = new Yodo1DMPPay();
		charge.setPayChannel(jobj_params.optInt("payChannel"));
		charge.setCoin(jobj_params.optDouble("coin"));
		charge.setCurrencyType(jobj_params.optString("currencyType"));
		charge.setOrderId(jobj_params.optString("orderId"));
		charge.setProductName(jobj_params.optString("productName"));
		charge.setProductPrice(jobj_params.optDouble("productPrice"));
		// An empty order id is logged and the charge is neither cached nor forwarded.
		if (charge == null || TextUtils.isEmpty(charge.getOrderId())) {
			YLog.e("Yodo1AnalyticsHelper onChargeRequest error >>>>> 传入了空的Yodo1DMPPay或者该变量未经初始化!");
			return;
		}
		if (map_payinfo == null) {
			map_payinfo = new HashMap<String, Yodo1DMPPay>();
		}
		// Caps the cache. After size reaches 101, the next request clears every pending order
		// before adding its own, leaving 1, so older unfinished orders can no longer be matched by
		// onChargeSuccess.
		if (map_payinfo.size() > 100) {
			map_payinfo.clear();
		}
		// A repeated orderId replaces the earlier record.
		map_payinfo.put(charge.getOrderId(), charge);
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				adp.onChargeRequest(charge);
			}
		}
	}

	/**
	 * 在支付结果返回时调用，通过orderId来查找前面已经放入map_payinfo的数据来判断之前是否已经调用过onChargeRequest
	 * 
	 * @param orderId
	 */
	public void onChargeSuccess(String orderId) {
		// Succeeds only for an order requested earlier and not yet reported; a second call with
		// the same id fails here because the record was removed below.
		if (map_payinfo == null || map_payinfo.get(orderId) == null) {
			YLog.e("Yodo1AnalyticsHelper onChargeSuccess error >>>> 错误, 没有找到下单数据, 请先调用onChargeRequest ...");
			return;
		}
		Yodo1DMPPay charge = map_payinfo.get(orderId);
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				adp.onChargeSuccess(charge);
			}
		}
		// Removing the record only after every adapter has been told limits each request to one
		// success report.
		map_payinfo.remove(orderId);
	}

	/**
	 * 游戏币奖励行为
	 * 
	 * @param coin
	 * @param trigger
	 * @param description
	 */
	public void onReward(double coin, int trigger, String description) {
		// Coin amount, trigger and description are passed to each adapter unchanged.
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				adp.onReward(coin, trigger, description);
			}
		}
	}

	/**
	 * 游戏币消耗行为, 购买
	 * 
	 * @param item
	 * @param itemNumber
	 * @param priceInVirtualCurrency
	 */
	public void onPurchanse(String item, int itemNumber, double priceInVirtualCurrency) {
		// Item, count and virtual-currency price are forwarded unchanged to each adapter.
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				adp.onPurchanse(item, itemNumber, priceInVirtualCurrency);
			}
		}
	}

	/**
	 * 物品消耗行为, 使用
	 * 
	 * @param item
	 * @param itemNumber
	 * @param priceInVirtualCurrency
	 */

	public void onUse(String item, int itemNumber, double priceInVirtualCurrency) {
		// Same fan-out as onPurchanse, but adapters record the items as used.
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				adp.onUse(item, itemNumber, priceInVirtualCurrency);
			}
		}
	}

	/**
	 * 创建角色
	 * 
	 * @param role_name
	 */
	public void createRole(String role_name) {
		// The role name goes to every adapter present in the map.
		for (DMPType t : DMPType.values()) {
			AdapterAnalyzeBase adp = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(t.name());
			if (adp != null) {
				adp.createRole(role_name);
			}
		}
	}

	/**
	 * Holds the keys read from the initWithAnalytics JSON; initConfig copies all of them except
	 * the Facebook key into the builder.
	 */
	public static class Yodo1DMPSetting {
		private String tdga_appid;

		private String tdga_channelid;

		private String tdga_ad_appid;

		private String tdga_ad_channelid;

		private String tongrd_appkey;
		
		private String facebook_appkey;

		public String getFacebook_appkey() {
			return facebook_appkey;
		}

		public void setFacebook_appkey(String facebook_appkey) {
			this.facebook_appkey = facebook_appkey;
		}

		/**
		 * App id and channel id are set together, as the builder receives them as a pair.
		 */
		public void setTDGA(String appid, String channelId) {
			this.tdga_appid = appid;
			this.tdga_channelid = channelId;
		}

		public void setTDGA_AD(String appid, String channelId) {
			this.tdga_ad_appid = appid;
			this.tdga_ad_channelid = channelId;
		}

		public void setTongrd(String appkey) {
			this.tongrd_appkey = appkey;
		}

		public String getTdga_appid() {
			return tdga_appid;
		}

		public String getTdga_channelid() {
			return tdga_channelid;
		}

		public String getTdga_ad_appid() {
			return tdga_ad_appid;
		}

		public String getTdga_ad_channelid() {
			return tdga_ad_channelid;
		}

		public String getTongrdAppkey() {
			return tongrd_appkey;
		}

	}

}
