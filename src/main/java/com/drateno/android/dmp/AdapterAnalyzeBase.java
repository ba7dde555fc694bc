package com.drateno.android.dmp;

import android.content.Context;

import java.util.HashMap;

/**
 * 统计基础类，具体统计平台继承实现
 * 
 */
public abstract class AdapterAnalyzeBase implements AnalyticsLifecycle{
	
	/**
	 * 获取统计ID
	 * @return 统计ID
	 */
	public abstract String getAnalyzeCode();
	
	/**
	 * 初始化统计渠道
	 * @param activityContext	应用上下文
	 */
	public abstract void init(Context activityContext);
	
	/**
	 * 初始化在线参数
	 * @param activityContext   应用上下文
	 */
	public void initOnlineConfig(Context activityContext){}

	/**
	 * 获取在线参数
	 * @param activityContext
	 * @param paramName  在线参数名称
	 * @return			 在线参数值 
	 */
	public String getConfigParam(Context activityContext,String paramName){return null;};

	/**
	 * 统计事件触发
	 *
	 * @param activityContext
	 * @param eventId	事件ID
	 * @param values	事件属性参数
	 */
	public void onEvent(Context activityContext,String eventId,HashMap<String,Object> values) {}

	/**
	 * 玩家开始支付
	 *
	 * @param yodo1Pay
	 */
    public void onChargeRequest(Yodo1DMPPay yodo1Pay) {}

	/**
	 * 已经成功支付购买
	 *
     * @param yodo1Pay
	 */
    public void onChargeSuccess(Yodo1DMPPay yodo1Pay) {}
    
    /**
     * 玩家账号登陆统计记录
     *
     * @param account
     */
    public void setAccount(Yodo1DMPAccount account) {}

    /**
     * 玩家账号登出统计记录
     *
     */
    public void logout() {}


	/**
	 * The methods from here on are empty by default; each platform subclass overrides only the
	 * ones it supports.
	 */
	public void setPlayerLevel( int level ){};
	
	
	public void onReward( double virtualCurrencyAmount, int reason, String source ){};
	
	public void onPurchanse( String item, int number, double priceInVirtualCurrency ){};
	
	public void onUse( String item, int number, double pricInVirtualCurrency ){};
	
	
	public void missionBegin(String missionId){};
	public void missionFailed(String missionId, String cause){};
	public void missionCompleted(String missionId){};

	public void createRole(String roleName){};
}
