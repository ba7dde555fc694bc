package com.drateno.android.ops.activationcode;

import com.drateno.android.ops.net.HttpConnInfo;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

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

    public void VerifyActivationcode(String channelCode, String code, final Yodo1OpsCallback callback) {
        Yodo1OPSBuilder builder = Yodo1OPSBuilder.getInstance();
        JSONObject params = new JSONObject();
        try {
            params.put("data", new JSONObject().put("code", code).put("channel_code", channelCode)
                    .put("game_appkey", builder.getGameAppKey()).put("region_code", builder.getGameRegionCode()));
            params.put("sign", MD5EncodeUtil.MD5Encode("drateno" + code));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpConnInfo info = new HttpConnInfo(builder.getVerifyActivationCode());
        info.setPostStringEntity(true);
        info.setPostStringEntity(params.toString());
        info.setMethod("POST");
        info.setListener(0, null, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                String msg = response.getResponseString();
                int errorCode = -1;
                try {
                    if (response.isSuccess()) {
                        errorCode = new JSONObject(msg).optInt("error_code", -1);
                    }
                } catch (Exception e) {
                    YLog.e("Yodo1VerifyHelper, bad answer: " + msg);
                }
                if (callback != null) {
                    callback.onResult(errorCode == 0 ? Yodo1OpsCallback.ResultCode.Success
                            : Yodo1OpsCallback.ResultCode.Failed, msg);
                }
            }
        });
        Yodo1HttpManage.getInstance().connect(info);
    }
}
