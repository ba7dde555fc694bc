package com.drateno.sdk.adapter.callback;

/**
 * 渠道SDK登录回调
 */
public interface ChannelSDKLoginCallback {

    /**
     * These codes are passed to onFailed; cancel is reported here as a failure code, not as a
     * separate callback.
     */
    int ERROR_CODE_FAILED = 0;
    int ERROR_CODE_CANCEL = 1;
    int ERROR_CODE_ACCOUNT_ERROR = 2;
    int ERROR_CODE_PLUGIN_ERROR = 3;
    int ERROR_CODE_NETWORK_ERROR = 4;

    /**
     * 登录失败
     *
     * @param code 错误码
     * @param msg  错误消息
     */
    void onFailed(int code, String msg);

    /**
     * 登录成功
     *
     * @param accessToken 认证信息
     * @param uid         用户id
     * @param extraInfo   扩展信息
     */
    void onLogin(String accessToken, String uid, String extraInfo);
}
