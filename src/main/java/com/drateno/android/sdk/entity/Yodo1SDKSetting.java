/*
 * Read-only holder for the game type, app key and region code passed in at construction; it has
 * only getters, so the values cannot change after building.
 */
package com.drateno.android.sdk.entity;

public class Yodo1SDKSetting {
	/**
	 * 游戏类型
	 */
	private GameType gameType;
	/**
	 * 平台给的appkey
	 */
	private String appkey;
	/**
	 * 地区代码
	 */
	private String regionCode;
	
	public Yodo1SDKSetting(GameType gameType, String appkey, String regionCode) {
		this.gameType = gameType;
		this.appkey = appkey;
	    this.regionCode = regionCode;
	}
	
	public GameType getGameType() {
		return this.gameType;
	}
	
	public String getAppkey() { 
	    return this.appkey; 
	}
	  
	public String getRegionCode() {
	    return this.regionCode;
	}
	
	public static enum GameType {
	    OFFLINE, 
	    ONLINE;
	}
}
