/*
 * Plain mutable record of a platform user. It holds login and new-user flags, a platform id, uid
 * and token, a third-party uid, token and source name, and profile fields. There is no logic: each
 * getter returns what the matching setter stored, and unset fields keep the Java defaults of
 * false, null or 0.
 */
package com.drateno.android.sdk.helper;

/**
 * 平台提供给游戏方的用户登陆状态和基础信息
 */
public class SdkUser {
	/**
	 * 用户性别——男
	 */
	public static final int CONST_GENDER_MALE = 1;
	/**
	 * 用户性别——女
	 */
	public static final int CONST_GENDER_FEMALE = 2;

	/**
	 * 是否是新用户
	 */
	private boolean isNewUser;
	/**
	 * 是否登陆：<br>
	 * true - 已经登陆；<br>
	 * false - 未登陆
	 */
	private boolean isLogin;

	/**
	 * 平台帐号的ID
	 */
	private String playerId;
	/**
	 * 平台分配的用户id
	 */
	private String opsUid;
	/**
	 * 平台分配的会话id
	 */
	private String opsToken;

	/**
	 * 用户使用第三方平台登陆的ID
	 */
	private String thirdpartyUid;
	/**
	 * 用户使用第三方平台登陆的凭证
	 */
	private String thirdpartyToken;

	/**
	 * 第三方平台的名字
	 */
	private String from;

	/**
	 * 用户昵称
	 */
	private String nickName;

	/**
	 * 用户等级
	 */
	private int level;

	/**
	 * 用户年龄
	 */
	private int age;

	/**
	 * 用户性别
	 */
	private int gender;

	/**
	 * 游戏方定义的区服id
	 */
	private String gameServerId;

	public boolean isNewUser() {
		return isNewUser;
	}

	public void setIsNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}

	/**
	 * Reports only the flag last passed to setIsLogin; nothing here checks the stored tokens.
	 */
	public boolean isLogin() {
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public String getPlayerId() {
		return playerId;
	}

	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	public String getOpsUid() {
		return opsUid;
	}

	public void setOpsUid(String opsUid) {
		this.opsUid = opsUid;
	}

	public String getOpsToken() {
		return opsToken;
	}

	public void setOpsToken(String opsToken) {
		this.opsToken = opsToken;
	}

	public String getThirdpartyUid() {
		return thirdpartyUid;
	}

	public void setThirdpartyUid(String thirdpartyUid) {
		this.thirdpartyUid = thirdpartyUid;
	}

	public String getThirdpartyToken() {
		return thirdpartyToken;
	}

	public void setThirdpartyToken(String thirdpartyToken) {
		this.thirdpartyToken = thirdpartyToken;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * Holds the server id as an arbitrary string; unlike Yodo1User, there is no default of "1", so
	 * it stays null until set.
	 */
	public String getGameServerId() {
		return gameServerId;
	}

	public void setGameServerId(String gameServerId) {
		this.gameServerId = gameServerId;
	}

	/**
	 * Gender is a plain int meant to be compared with CONST_GENDER_MALE (1) and
	 * CONST_GENDER_FEMALE (2). The default 0 matches neither constant, and no other value is
	 * rejected.
	 */
	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

}
