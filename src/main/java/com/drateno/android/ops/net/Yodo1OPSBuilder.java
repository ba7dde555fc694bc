/*
 * A single shared instance that holds the game's app key, region code, publish channel code and
 * application context, and builds each operations-server URL by appending a fixed path to the
 * configured base. The identity fields stay null until create runs, so any caller that reads them
 * earlier gets null. URLs are rebuilt on every call, so a changed base takes effect on the next
 * request.
 */
package com.drateno.android.ops.net;

import android.content.Context;

import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * Game identity on the operations server (set by initSDK) and the server's addresses. The base
 * address is the config value ops_base_url, read each time a URL is built.
 */
public class Yodo1OPSBuilder {
    public static final String CONFIG_KEY_OPS_BASE_URL = "ops_base_url";

    private static Yodo1OPSBuilder instance;

    private Context applicationContext;
    private String gameAppKey;
    private String gameRegionCode;
    private String gamePublishChannelCode;

    private Yodo1OPSBuilder() {
    }

    public static Yodo1OPSBuilder getInstance() {
        if (instance == null) {
            instance = new Yodo1OPSBuilder();
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the one passed in, so an Activity given here is
     * not held. A null context throws a NullPointerException before any field is set.
     */
    public void create(Context context, String appKey, String regionCode, String publishChannelCode) {
        this.applicationContext = context.getApplicationContext();
        this.gameAppKey = appKey;
        this.gameRegionCode = regionCode;
        this.gamePublishChannelCode = publishChannelCode;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getGameAppKey() {
        return gameAppKey;
    }

    public String getGameRegionCode() {
        return gameRegionCode;
    }

    public String getGamePublishChannelCode() {
        return gamePublishChannelCode;
    }

    private String url(String path) {
        String base = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(CONFIG_KEY_OPS_BASE_URL);
        // No slash is added or removed. A base "B" gives "B/uc/login", a base ending in a slash
        // gives a double slash, and a missing base gives the bare path "/uc/login".
        return (base == null ? "" : base) + path;
    }

    /**
     * Each getter from here down only appends its own fixed path through url().
     */
    public String getQueryOrderStatus() {
        return url("/payment/query_order");
    }

    public String getCreateOrder() {
        return url("/payment/create_order");
    }

    public String getValidateOrder() {
        return url("/payment/validate_order");
    }

    public String getMissOrder() {
        return url("/payment/miss_orders");
    }

    public String getSubmitLocalOrder() {
        return url("/payment/submit_order");
    }

    public String getSendGoods() {
        return url("/payment/send_goods");
    }

    public String getDeviceLogin() {
        return url("/uc/device_login");
    }

    public String getChannelLogin() {
        return url("/uc/channel_login");
    }

    public String getGameUserRegister() {
        return url("/uc/register");
    }

    public String getGameUserLogin() {
        return url("/uc/login");
    }

    public String getDeviceUidTransfer() {
        return url("/uc/guest_transfer");
    }

    public String getDeviceUidReplace() {
        return url("/uc/guest_replace");
    }

    public String getRegionList() {
        return url("/uc/region_list");
    }

    public String getGameUpdate() {
        return url("/uc/game_update");
    }

    public String getVerifyActivationCode() {
        return url("/activation/verify");
    }
}
