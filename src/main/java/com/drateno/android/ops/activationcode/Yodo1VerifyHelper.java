package com.drateno.android.ops.activationcode;

import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.utils.Yodo1OpsCallback;

/**
 * Redeems an activation code on the operations server. Success when the server's error_code is 0;
 * otherwise Failed with the server's body ({"error_code":n,"error":"..."}), or null without an
 * answer.
 */
public class Yodo1VerifyHelper {
    private static Yodo1VerifyHelper instance;

    private Yodo1VerifyHelper() {
    }

    public static Yodo1VerifyHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1VerifyHelper();
        }
        return instance;
    }

    public void VerifyActivationcode(String channelCode, String code, Yodo1OpsCallback callback) {
        Yodo1OPSBuilder builder = Yodo1OPSBuilder.getInstance();
        // The activation code is also the sign key, so sign = md5("drateno" + code). The list
        // after the callback must stay in name, value pairs.
        Yodo1HttpManage.getInstance().postSigned(builder.getVerifyActivationCode(), code, callback, "code", code,
                "channel_code", channelCode, "game_appkey", builder.getGameAppKey(), "region_code", builder.getGameRegionCode());
    }
}
