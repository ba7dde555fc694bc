/*
 * Reports the outcome of claiming a verification code: a channel result, one of the RESULT_CODE
 * values below and a message to show.
 */
package com.drateno.android.sdk.callback;

import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

public interface Yodo1VerifyCodeCallback {

	/**
	 * 
	 * @param codeResultCode
	 *            返回码 RESULT_CODE_SUCCESS：成功，其他为错误码
	 * @param resultMsg
	 *            提示语
	 */
	public void onResult(Yodo1ResultCallback.ResultCode channelResultCode, int codeResultCode, String resultMsg);

	/** 验证码领取成功 */
	public static final int RESULT_CODE_SUCCESS = 0;

	/** 验证码库存为0 */
	public static final int RESULT_CODE_NONE = 1;

	/** 验证码已兑换 */
	public static final int RESULT_CODE_HASUSED = 2;

	/** 验证码活动已结束 */
	public static final int RESULT_CODE_HASEND = 3;

	/** 验证码活动未开始 */
	public static final int RESULT_CODE_NOSTART = 4;
}
