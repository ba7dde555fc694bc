/*
 * Forwards analytics calls from the adapter base class to the Umeng game SDK (UMGameAgent), and
 * online-config calls to OnlineConfigAgent. init must run first because it sets result_init, and
 * every UMGameAgent call outside init is skipped while that flag is false. Before init, event and
 * mission logs still print, but nothing is sent. The lifecycle hooks onResume, onPause and
 * onDestroy become SDK session calls. Events, levels, payments, rewards, purchases and account
 * sign-in are translated on the way, with negative amounts clamped to zero.
 */
package com.drateno.plugin.dmp.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class Yodo1AnalyticsForUM extends AdapterAnalyzeBase {
	
	/**
	 * Stays false until init completes. If UMGameAgent.init throws, it remains false and all later
	 * forwarding is silently dropped.
	 */
	private boolean result_init = false;
	private Context context;

	/*
	 * 初始化配置信息
	 */
	@Override
	public void init(Context context) {
		UMGameAgent.init(context);
		UMGameAgent.setDebugMode(false);
		result_init = true;
	}

	@Override
	public String getConfigParam(Context cx, final String key) {
		// Not guarded by result_init, so config values can be read before init. The result is
		// whatever the online config agent holds for key.
		return OnlineConfigAgent.getInstance().getConfigParams(cx, key);
	}
	
	@Override
	public void initOnlineConfig(Context cx) {
		OnlineConfigAgent.getInstance().updateOnlineConfig(cx);
	}

	@Override
	public void onCreateApplication(Application app) {
		context = app.getApplicationContext();
	}

	@Override
	public void onCreate(Activity act) {

	}

	@Override
	public void onStart(Activity act) {

	}

	@Override 
	public void onResume(Activity act) {
		if (result_init)	UMGameAgent.onResume(act);
	}

	@Override 
	public void onPause(Activity act) {
		if (result_init)	UMGameAgent.onPause(act);
	}

	@Override
	public void onRestart(Activity act) {

	}

	@Override
	public void onStop(Activity act) {

	}

	@Override
	public void onDestroy(Activity act) {
		// Runs for every destroyed activity, not only the last one, and reports a process kill to
		// the SDK each time.
		if (result_init)	UMGameAgent.onKillProcess(act);
	}

	@Override
	public void onActivityResult(Activity act, int requestCode, int resultCode,
			Intent data) {

	}

	@Override
	public void onNewIntent(Activity act, Intent intent) {
		
	}

	@Override
	public void onEvent(Context cx, String eventName,
			HashMap<String, Object> keyValues) {
		YLog.d("Umeng  event  " + eventName);
		if (result_init) {
			// Values are flattened to strings, with null values becoming an empty string. For
			// example, {"lvl":3, "x":null} is sent as {"lvl":"3", "x":""}.
			HashMap<String, String> data = new HashMap<String, String>();
			if (keyValues != null) {
				Iterator<Entry<String, Object>> it = keyValues.entrySet().iterator();
				while (it.hasNext()) {
					Entry<String, Object> kv = it.next();
					String value = "";
					if (kv.getValue() != null) {
						value = kv.getValue().toString();
					}
					data.put(kv.getKey(), value);
				}
			}
			
			// A null or empty keyValues map sends the event with its name only.
			if (data != null && data.size() > 0) {
				UMGameAgent.onEvent(cx, eventName, data);
			} else {
				UMGameAgent.onEvent(cx, eventName);
			}
		}
	}
	
	@Override
	public String getAnalyzeCode() {
		return "UMeng";
	}

	@Override
	public void missionBegin(String missionId) {
		YLog.d("Umeng  missionBegin   "  + missionId);
		if (result_init)	UMGameAgent.startLevel(missionId);	
	}

	@Override
	public void missionCompleted(String missionId) {
		YLog.d("Umeng  missionCompleted   " + missionId);
		if (result_init) UMGameAgent.finishLevel(missionId);	
	}

	@Override
	public void missionFailed(String missionId, String cause) {
		if (result_init) UMGameAgent.failLevel(missionId);
	}

	@Override
	public void onChargeSuccess(Yodo1DMPPay payinfo) {
		if (result_init) {
			double cash = payinfo.getProductPrice();
			double virtualcoin = payinfo.getCoin();
			// Maps the pay channel to the SDK's source type: 1 becomes 4, 2 stays 2, 4 becomes 5,
			// and any other channel, such as 3, keeps the default 1.
			int type = 1;
			switch (payinfo.getPayChannel()) {
			case 1:
				type = 4;
				break;
			case 2:
				type = 2;
				break;
			case 4:
				type = 5;
				break;
			default:
				break;
			}
			
			// Negative price or coin values are sent as 0.
			if (cash < 0) cash = 0;
			if (virtualcoin < 0) virtualcoin = 0;
			UMGameAgent.pay(cash, virtualcoin, type);
		}
	}
	
	@Override
	public void setAccount(Yodo1DMPAccount account) {
		if (result_init) {
			String acc_id = account.getAccountId();
			String acc_type = account.getAccountType();
			int level = account.getLevel();
			// A REGISTERED account signs in with its id alone. Any other type is passed along with
			// the id, so type "GUEST" with id "42" gives onProfileSignIn("GUEST", "42").
			if ("REGISTERED".equals(acc_type)) {
				UMGameAgent.onProfileSignIn(acc_id);
			} else {
				UMGameAgent.onProfileSignIn(acc_type, acc_id);
			}
			
			// -100 means the level is not defined
			if (level != -100) {
				// setPlayerLevel checks result_init again, which is harmless here because this
				// branch already passed it.
				setPlayerLevel(level);
			}
		}
	}
	
	@Override
	public void logout() {
		if (result_init) UMGameAgent.onProfileSignOff();
	}

	@Override
	public void setPlayerLevel(int level) {
		if (result_init) UMGameAgent.setPlayerLevel(level);
	}

	@Override
	public void onReward(double coin, int type, String reason) {
		if (result_init) {
			if (coin < 0) coin = 0;
			// A type outside 1..10 is sent as 1. For example, 0 or 11 both become 1.
			if (type < 1 || type > 10) type = 1;
			UMGameAgent.bonus(coin, type);
		}
	}

	@Override
	public void onPurchanse(String item, int num, double unitPrice) {
		if (result_init) {
			// Negative counts and prices are sent as 0. The item name is passed as given.
			if (num < 0) num = 0;
			if (unitPrice < 0) unitPrice = 0;
			UMGameAgent.buy(item, num, unitPrice);
		}
	}

	@Override
	public void onUse(String item, int num, double unitPrice) {
		if (result_init) {
			if (num < 0) num = 0;
			// Same clamping as onPurchanse, but reported as a use of the item rather than a
			// purchase.
			if (unitPrice < 0) unitPrice = 0;
			UMGameAgent.use(item, num, unitPrice);
		}
	}
}
