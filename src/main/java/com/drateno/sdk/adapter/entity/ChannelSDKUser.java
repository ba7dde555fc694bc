/*
 * The game's user data as plain fields set one by one. The account adapter is sent this data, and
 * the pay adapter receives it.
 */
package com.drateno.sdk.adapter.entity;

/**
 * 渠道用户信息, submitted to the channel's account adapter and given to its pay adapter.
 */
public class ChannelSDKUser {

    /** 用户id */
    private String uid;
    /** 昵称 */
    private String nickName;
    /** 等级 */
    private int level;
    /** 年龄 */
    private int age;
    /** 性别 */
    private int gender;
    /** 区服id */
    private String gameServerId;
    /** 渠道uid */
    private String thirdpartyUid;
    /** 渠道token */
    private String thirdpartyToken;

    /**
     * The game's own user id, kept apart from the channel's thirdpartyUid.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Gender is a plain int; no codes for it are defined here.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    /**
     * The user id and token that the channel itself issued.
     */
    public void setThirdpartyUid(String thirdpartyUid) {
        this.thirdpartyUid = thirdpartyUid;
    }

    public void setThirdpartyToken(String thirdpartyToken) {
        this.thirdpartyToken = thirdpartyToken;
    }
}
