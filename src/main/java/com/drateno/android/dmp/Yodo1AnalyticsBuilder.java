/*
 * Collects the string constants used to build analytics plugin class names, the names of adapter
 * methods and lifecycle hooks, and a lazily created singleton that holds per-channel app keys and
 * channel IDs through plain getters and setters. DMPType lists the channels that the factory goes
 * through, in declaration order.
 */
package com.drateno.android.dmp;

/**
 * 统计渠道的类名、包名、方法名常量及各渠道参数配置。
 *
 */
public class Yodo1AnalyticsBuilder {
    /**
     * Each CLASSNAME_ value pairs with one PACKAGENAME_SUFFIX_ value below, and the two are chosen
     * together in the factory's switch on DMPType.
     */
    public static final String CLASSNAME_UMENG = "Yodo1AnalyticsForUM";

    public static final String CLASSNAME_TONGRD = "Yodo1AnalyticsForTongrd";

    public static final String CLASSNAME_TALKINGDATA = "Yodo1AnalyticsForTD";

    public static final String CLASSNAME_TALKINGDATA_ADTRACK = "Yodo1AnalyticsForTDGAAD";

    public static final String CLASSNAME_FACEBOOK = "Yodo1AnalyticsForFaceBook";

    //渠道定制化优化包名
    public static final String PACKAGENAME_SUFFIX_UMENG = "umeng";
    public static final String PACKAGENAME_SUFFIX_TONGRD = "tongrd";

    public static final String PACKAGENAME_SUFFIX_TALKINGDATA = "talkingdata";
    public static final String PACKAGENAME_SUFFIX_TALKINGDATA_ADTRACKING = "tdgaad";

    public static final String PACKAGENAME_SUFFIX_FACEBOOK = "facebook";

    //统计方法名称
    public static final String METHOD_INIT_ONLINE_CONFIG = "initOnlineConfig";
    /**
     * Each value from initOnlineConfig to createRole is the exact name of a method declared on
     * AdapterAnalyzeBase, including the spelling onPurchanse.
     */
    public static final String METHOD_UM_GETCONFIGPARAM = "getConfigParam";
    public static final String METHOD_MESSION_BEGIN ="missionBegin";
    public static final String METHOD_MESSION_FAILED ="missionFailed";
    public static final String METHOD_MESSION_COMPLETED ="missionCompleted";
    public static final String METHOD_EVENT ="onEvent";
    public static final String METHOD_INIT = "init";
    public static final String METHOD_PAY_REQUEST="onChargeRequest";
    public static final String METHOD_PAY_SUCCESS="onChargeSuccess";
    public static final String METHOD_ACCOUNT="setAccount";
    public static final String METHOD_LOGOUT = "logout";
    public static final String METHOD_ACCOUNT_LEVEL="setPlayerLevel";
    public static final String METHOD_COIN_PURCHANSE="onPurchanse";
    public static final String METHOD_COIN_REWARD="onReward";
    public static final String METHOD_COIN_USE="onUse";
    public static final String METHOD_CREATE_ROLE="createRole";

    //生命周期方法名称
    public static final String METHOD_ONPAUSE = "onPause";
    /**
     * Lifecycle hook names kept as strings; METHOD_ONDESTORY holds the text onDestory as written.
     */
    public static final String METHOD_ONRESUME = "onResume";
    public static final String METHOD_ONDESTORY = "onDestory";

    //公共名称
    public static final String PACKAGENAME_COMMON = "com.drateno.plugin.dmp";
    /**
     * Joins the common package, the channel suffix and the class name, so Tongrd gives
     * com.drateno.plugin.dmp + . + tongrd + . + Yodo1AnalyticsForTongrd.
     */
    public static final String separator = ".";

    private static Yodo1AnalyticsBuilder instance = null;

    /**
     * Private, so getInstance is the only way to get the shared key holder.
     */
    private Yodo1AnalyticsBuilder() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Yodo1AnalyticsBuilder getInstance() {
        if (instance == null) {
            instance = new Yodo1AnalyticsBuilder();
        }
        return instance;
    }


    /**
     * Every key starts as null and stays null until its setter runs; nothing in this class reads
     * them from configuration.
     */
    private String key_tongrd_appkey = null;
    private String key_talkingdata_appid = null;
    private String key_talkingdata_channelid = null;
    private String key_tdga_ad_appid = null;
    private String key_tdga_ad_channelid = null;
    private String key_facebook_appid = null;

    public String getKey_facebook_appid() {
        return key_facebook_appid;
    }

    public void setKey_facebook_appid(String key_facebook_appid) {
        this.key_facebook_appid = key_facebook_appid;
    }

    public String getKey_tongrd_appkey() {
        return key_tongrd_appkey;
    }

    public void setKey_tongrd_appkey(String key_tongrd_appkey) {
        this.key_tongrd_appkey = key_tongrd_appkey;
    }

    public String getKey_talkingdata_appid() {
        return key_talkingdata_appid;
    }

    public void setKey_talkingdata_appid(String key_talkingdata_appid) {
        this.key_talkingdata_appid = key_talkingdata_appid;
    }

    public String getKey_talkingdata_channelid() {
        return key_talkingdata_channelid;
    }

    public void setKey_talkingdata_channelid(String key_talkingdata_channelid) {
        this.key_talkingdata_channelid = key_talkingdata_channelid;
    }

    public String getKey_tdga_ad_appid() {
        return key_tdga_ad_appid;
    }

    public void setKey_tdga_ad_appid(String key_tdga_ad_appid) {
        this.key_tdga_ad_appid = key_tdga_ad_appid;
    }

    public String getKey_tdga_ad_channelid() {
        return key_tdga_ad_channelid;
    }

    public void setKey_tdga_ad_channelid(String key_tdga_ad_channelid) {
        this.key_tdga_ad_channelid = key_tdga_ad_channelid;
    }

    /**
     * The factory tries these values in this order. A new value needs its own case in the
     * factory's switch; otherwise the empty default builds com.drateno.plugin.dmp.., which
     * Class.forName cannot find, so that channel is skipped.
     */
    public enum DMPType {
        UMeng,
        Tongrd,
        TalkingData,
        TalkingDataAdTrack,
        FaceBook
    }
}
