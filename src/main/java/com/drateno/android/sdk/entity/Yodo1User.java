/*
 * Describes a player, with defaults for anything not supplied: nickname GUEST, level and age 0,
 * gender UNKNOWN and server id "1". Instances come from either constructor or from getUserToJson,
 * which parses a JSON string. Every field can be changed later through setters.
 */
package com.drateno.android.sdk.entity;

import org.json.JSONObject;

/**
 * 玩家
 */
public class Yodo1User {
	
	private String playerId;
	
	private String nickName = "GUEST";
	
	/**等级**/
	private int level = 0;
	/**年龄**/
	private int age = 0;
	/**性别**/
	private Gender gender = Gender.UNKNOWN;
	/**区服ID**/
	private String gameServerId = "1";

	public Yodo1User(String playerId) {
		this.playerId = playerId;
	}
	
	public Yodo1User(String playerId, String nickName, int level, int age, Gender gender,  String gameServerId) {
		this.playerId = playerId;
		this.nickName = nickName;
		this.level = level;
		this.age = age;
		this.gender = gender;
		this.gameServerId = gameServerId;
	}
	
	/**
	 * Prints the stack trace and returns null when result cannot be parsed as JSON. Missing keys
	 * do not fail: they become "" for strings and 0 for numbers, so the field defaults above are
	 * not used on this path.
	 */
	public static Yodo1User getUserToJson(String result) {
		try {
			JSONObject jObj = new JSONObject(result);

			// The id is read from the key "playedId" and passed on as the user's playerId.
			String playedId = jObj.optString("playedId"); 
			String nickName = jObj.optString("nickName");
			int level = jObj.optInt("level");
			int age = jObj.optInt("age");
			int gender = jObj.optInt("gender");
			String gameServerId = jObj.optString("gameServerId");
			
			// The codes follow the Gender values: 1 becomes MALE, 2 becomes FEMALE, and any other
			// number stays UNKNOWN, including a missing key read as 0.
			Gender userGender = Gender.UNKNOWN;
			if (gender == 1) {
				userGender = Gender.MALE;
			} else if (gender == 2) {
				userGender = Gender.FEMALE;
			}
			
			return new Yodo1User(playedId, nickName, level, age, userGender, gameServerId);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取用户ID
	 * @return
	 */
	public String getPlayerId() {
		return playerId;
	}

	/**
	 * 设置用户ID
	 * @param playerId
	 */
	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}

	/**
	 * 获取用户昵称
	 * @return
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * 设置用户昵称
	 * @param nickName
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * 获取用户等级
	 * @return
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * 设置用户等级
	 * @param level
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * 获取年龄
	 * @return
	 */
	public int getAge() {
		return age;
	}

	/**
	 * 设置年龄
	 * @param age
	 */
	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * 获取性别
	 * @return
	 */
	public Gender getGender() {
		return gender;
	}

	/**
	 * 设置性别
	 * @param gender
	 */
	public void setGender(Gender gender) {
		this.gender = gender;
	}

	/**
	 * 获取区服ID
	 * @return
	 */
	public String getGameServerId() {
		return gameServerId;
	}

	/**
	 * 设置区服ID
	 * @param gameServerId
	 */
	public void setGameServerId(String gameServerId) {
		this.gameServerId = gameServerId;
	}
	
	/**
	 * 性别
	 */
	public enum Gender {
		/**
		 * These int values are the same codes that getUserToJson maps from JSON.
		 */
		UNKNOWN(0), MALE(1), FEMALE(2);
		
		private int value;
		
		private Gender(int value) {
			this.value = value;
		}
		
		public int value() {
			return value;
		}
	}
}
