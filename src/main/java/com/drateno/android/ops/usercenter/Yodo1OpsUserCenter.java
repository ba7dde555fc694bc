/*
 * A single shared instance whose methods each pack their arguments into one postSigned request to
 * a user-center URL from Yodo1OPSBuilder, signed with one argument. Each method returns at once,
 * and the answer arrives later on a pool thread through the callback. Most methods take the game
 * identity as arguments. The game-update call reads it from Yodo1OPSBuilder instead, so create
 * must have run before it.
 */
package com.drateno.android.ops.usercenter;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.utils.Yodo1OpsCallback;

/**
 * User center of the operations server: logins, publisher accounts, guest conversion, region list
 * and game update. Each call answers Success with the server's body when its error_code is 0, and
 * Failed with the body (null without an answer) otherwise.
 */
public class Yodo1OpsUserCenter {
    private static Yodo1OpsUserCenter instance;

    private Yodo1OpsUserCenter() {
    }

    public static Yodo1OpsUserCenter getInstance() {
        if (instance == null) {
            instance = new Yodo1OpsUserCenter();
        }
        return instance;
    }

    /**
     * Signed with appKey, which is also sent as game_appkey.
     */
    public void getRegionList(String channelCode, String appKey, String regionGroupCode, Yodo1OpsCallback callback) {
        Yodo1HttpManage.getInstance().postSigned(Yodo1OPSBuilder.getInstance().getRegionList(), appKey, callback,
                "channel_code", channelCode, "game_appkey", appKey, "region_group_code", regionGroupCode);
    }

    public void userCenterGetGameUpdate(Yodo1OpsCallback callback) {
        Yodo1OPSBuilder builder = Yodo1OPSBuilder.getInstance();
        // These defaults are sent when the package information cannot be read: version 0 and an
        // empty name.
        int versionCode = 0;
        String versionName = "";
        // Uses the context saved by Yodo1OPSBuilder.create. Before create this is null, so
        // getPackageManager throws, and the catch below leaves the defaults in place.
        Context context = builder.getApplicationContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Signed with the app key from Yodo1OPSBuilder. The version code is sent as text, e.g. 42
        // becomes "42".
        Yodo1HttpManage.getInstance().postSigned(builder.getGameUpdate(), builder.getGameAppKey(), callback, "game_appkey", builder.getGameAppKey(),
                "pr_channel_code", builder.getGamePublishChannelCode(), "version_code", String.valueOf(versionCode),
                "version_name", versionName);
    }

    /**
     * Signed with the device id.
     */
    public void userCenterDeviceLogin(String deviceId, String appKey, String regionCode, String publishChannelCode,
                                      Yodo1OpsCallback callback) {
        Yodo1HttpManage.getInstance().postSigned(Yodo1OPSBuilder.getInstance().getDeviceLogin(), deviceId, callback, "deviceid", deviceId,
                "game_appkey", appKey, "region_code", regionCode, "pr_channel_code", publishChannelCode);
    }

    /**
     * Signed with the channel uid rather than the token.
     */
    public void userCenterChannelLogin(String token, String uid, String extra, String appKey, String regionCode,
                                       String channelCode, Yodo1OpsCallback callback) {
        Yodo1HttpManage.getInstance().postSigned(Yodo1OPSBuilder.getInstance().getChannelLogin(), uid, callback, "token", token, "uid", uid,
                "extra", extra, "game_appkey", appKey, "region_code", regionCode, "channel_code", channelCode);
    }

    /**
     * Signed with the account. Login and register send the same fields to different URLs.
     */
    public void userCenterGameUserLogin(String account, String password, String appKey, String regionCode,
                                        String channelCode, Yodo1OpsCallback callback) {
        Yodo1HttpManage.getInstance().postSigned(Yodo1OPSBuilder.getInstance().getGameUserLogin(), account, callback, "account", account,
                "password", password, "game_appkey", appKey, "region_code", regionCode, "channel_code", channelCode);
    }

    public void userCenterGameUserRegister(String account, String password, String appKey, String regionCode,
                                           String channelCode, Yodo1OpsCallback callback) {
        Yodo1HttpManage.getInstance().postSigned(Yodo1OPSBuilder.getInstance().getGameUserRegister(), account, callback, "account", account,
                "password", password, "game_appkey", appKey, "region_code", regionCode, "channel_code", channelCode);
    }

    /**
     * Signed with uid. Transfer and replace send the same fields to different URLs.
     */
    public void userCenterDeviceUidTransfer(String uid, String deviceId, String appKey, String regionCode,
                                            String channelCode, Yodo1OpsCallback callback) {
        Yodo1HttpManage.getInstance().postSigned(Yodo1OPSBuilder.getInstance().getDeviceUidTransfer(), uid, callback, "uid", uid, "deviceid", deviceId,
                "game_appkey", appKey, "region_code", regionCode, "channel_code", channelCode);
    }

    public void userCenterDeviceUidReplace(String uid, String deviceId, String appKey, String regionCode,
                                           String channelCode, Yodo1OpsCallback callback) {
        Yodo1HttpManage.getInstance().postSigned(Yodo1OPSBuilder.getInstance().getDeviceUidReplace(), uid, callback, "uid", uid, "deviceid", deviceId,
                "game_appkey", appKey, "region_code", regionCode, "channel_code", channelCode);
    }
}
