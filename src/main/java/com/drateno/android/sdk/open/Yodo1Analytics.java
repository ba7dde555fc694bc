package com.drateno.android.sdk.open;

import android.content.Context;

import com.drateno.android.sdk.helper.Yodo1AnalyticsHelper;

import java.util.Map;

/**
 * 统计接口调用类
 */
public class Yodo1Analytics {

	/**
	 * This instance field is never read or written by any method shown here.
	 */
	private Context context;
	   
	   /**
	    * Any exception from the helper is printed and swallowed, so a failed event never reaches
	    * the game code.
	    */
	   public static  void eventAnalytics(String event,Map<String, Object> maps) {
		   try {
			   Yodo1AnalyticsHelper.getInstance().event(event,maps);
		   }catch (Exception e) {
				e.printStackTrace();
		   }
	   }
	
	/**
	 * Unlike the other methods, this call has no try block, so an exception from the helper
	 * reaches the caller.
	 */
	public static  String getOnlineConfigParams( String key ) {
        return Yodo1AnalyticsHelper.getInstance().getOnlineConfigParams(key);
    }
	
	/**
	 * 关卡开始
	 *
	 * @param level
	 */
	public static void missionBegin(String level) {
		// Every tracking method below has the same shape: forward to the helper, print and swallow
		// any exception.
		try {
			Yodo1AnalyticsHelper.getInstance().missionBegin(level);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关卡完成
	 *
	 * @param level
	 */
	public static void missionCompleted(String level) {
		try {
			Yodo1AnalyticsHelper.getInstance().missionCompleted(level);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关卡失败
	 *
	 * @param level
	 * @param reason
	 */
	public static void missionFailed(String level, String reason) {
		try {
			Yodo1AnalyticsHelper.getInstance().missionFailed(level, reason);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置玩家等级
	 *
	 * @param level
	 */
	public static void setPlayerLevel(int level) {
		try {
			Yodo1AnalyticsHelper.getInstance().setPlayerLevel(level);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 充值请求
	 *
	 * @param transactionID       订单号
	 * @param productID         物品ID
	 * @param price              货币数量
	 * @param currencyType       货币类型
	 * @param editionCurrency   	游戏币数据
	 * @param paymentChannel  支付渠道
	 */
	public static void onChargeRequest(String transactionID, String productID, double price, String currencyType, double
			editionCurrency, int paymentChannel) {
		try {
			// Arguments are passed through in the same order and unchanged, including
			// paymentChannel as a raw int.
			Yodo1AnalyticsHelper.getInstance().onChargeRequest(transactionID, productID, price, currencyType, editionCurrency,
					paymentChannel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 充值成功
	 *
	 * @param transactionID  订单号
	 */
	public static void onChargeSuccess(String transactionID) {
		try {
			Yodo1AnalyticsHelper.getInstance().onChargeSuccess(transactionID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 奖励
	 *
	 * @param coin              数量
	 * @param reason           	原因
	 * @param subReason       	子原因
	 */
	public static void onReward(double coin, int reason, String subReason) {
		try {
			// The reason is an int code passed through as is; the meaning of each value is left to
			// the helper.
			Yodo1AnalyticsHelper.getInstance().onReward(coin, reason, subReason);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 购买
	 *
	 * @param item     道具名称
	 * @param itemNumber 道具数量
	 * @param priceInCoin               花费金币数量
	 */
	public static void onPurchanse(String item, int itemNumber, double priceInCoin) {
		try {
			Yodo1AnalyticsHelper.getInstance().onPurchanse(item, itemNumber, priceInCoin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 消耗
	 *
	 * @param item     道具名称
	 * @param itemNumber 道具数量
	 * @param priceInCoin           花费金币数量
	 */
	public static void onUse(String item, int itemNumber, double priceInCoin) {
		try {
			Yodo1AnalyticsHelper.getInstance().onUse(item, itemNumber, priceInCoin);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建角色
	 * @param roleId
	 */
	public static void createRole(String roleId) {
		try {
			Yodo1AnalyticsHelper.getInstance().createRole(roleId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
