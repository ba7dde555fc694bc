/*
 * A mutable holder for a player's account details sent to analytics. It has a gender enum that
 * converts integer codes, and a copy method that returns a separate snapshot.
 */
package com.drateno.android.dmp;

/**
 * 统计用的玩家账号信息
 */
public class Yodo1DMPAccount {

	/**
	 * 性别，数值与Yodo1User.Gender相同
	 */
	public enum Gender {
		UNKNOWN(0), MALE(1), FEMALE(2);

		private int value;

		Gender(int value) {
			this.value = value;
		}

		/**
		 * 未知的数值返回UNKNOWN
		 */
		public static Gender getEntry(int value) {
			// A linear search over the three constants: getEntry(2) gives FEMALE, while
			// getEntry(7) matches nothing and falls through to UNKNOWN.
			for (Gender g : Gender.values()) {
				if (g.value == value) {
					return g;
				}
			}
			return UNKNOWN;
		}
	}

	private String accountId;
	private String accountName;
	private String accountType;
	private int age;
	private String gameServer;
	/**
	 * This starts as UNKNOWN instead of null, but setGender stores whatever it is given, including
	 * null.
	 */
	private Gender gender = Gender.UNKNOWN;
	private int level;

	/**
	 * Copies field by field. Every field is a primitive, a String or an enum constant, so later
	 * setter calls on either object never change the other.
	 */
	public Yodo1DMPAccount copyAccount() {
		Yodo1DMPAccount account = new Yodo1DMPAccount();
		account.accountId = accountId;
		account.accountName = accountName;
		account.accountType = accountType;
		account.age = age;
		account.gameServer = gameServer;
		account.gender = gender;
		account.level = level;
		return account;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setGameServer(String gameServer) {
		this.gameServer = gameServer;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
