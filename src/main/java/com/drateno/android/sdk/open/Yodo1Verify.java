/*
 * Checks an activation code with the ops verify service, using the builder's channel code. On
 * success the callback gets Success, 0 and "success". Otherwise it gets Failed with an error code
 * and message read from the JSON reply.
 */
package com.drateno.android.sdk.open;

import com.drateno.android.ops.activationcode.Yodo1VerifyHelper;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1VerifyCodeCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活码验证接口
 */

public class Yodo1Verify {

	public static void VerifyActivationcode(String activation_code, final Yodo1VerifyCodeCallback callback) {

		String channelCode = Yodo1Builder.getInstance().getChannelCode();

		Yodo1VerifyHelper.getInstance().VerifyActivationcode(channelCode, activation_code, new Yodo1OpsCallback() {

			@Override
			public void onResult(ResultCode resultCode, String msg) {

				if (resultCode == ResultCode.Success) {
					YLog.d("verifyActivationcode callback, resultCode = " + resultCode);
					callback.onResult(Yodo1ResultCallback.ResultCode.Success, 0, "success");
				} else {
					// These defaults survive when msg is null or is not valid JSON, so the caller
					// gets -1 and a null message.
					int code = -1;
					String errorMsg = null;
					JSONObject jsonObj = null;
					if (msg != null) {
						try {
							jsonObj = new JSONObject(msg);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					if (jsonObj != null) {
						// optInt gives 0 and optString gives "" when a key is missing. For
						// example, {"error_code":5} yields code 5 and an empty message.
						code = jsonObj.optInt("error_code");
						errorMsg = jsonObj.optString("error");
					}
					YLog.d("verifyActivationcode callback, resultCode = " + resultCode + ", errorCode = " + code
							+ ", errorMsg = " + errorMsg);
					callback.onResult(Yodo1ResultCallback.ResultCode.Failed, code, errorMsg);
				}
			}
		});
	}
}
