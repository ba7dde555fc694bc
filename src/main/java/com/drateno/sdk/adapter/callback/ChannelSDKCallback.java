/*
 * Defines the one result callback that channel adapters use for logout, pay, achievement and cloud
 * results, along with the status and error codes passed to it. The status is one of the three
 * STATUS values, and the code is one of the ERROR constants.
 */
package com.drateno.sdk.adapter.callback;

/**
 * 渠道SDK回调
 */
public interface ChannelSDKCallback {

    int STATUS_FAILED = 0;
    int STATUS_SUCCESS = 1;
    int STATUS_CANCEL = 2;

    /**
     * ERROR_PAY and ERROR_LOGIN share the value 0, so a code of 0 by itself cannot tell a generic
     * pay failure from a generic login failure.
     */
    int ERROR_PAY = 0;
    /** 宿主异常 */
    int ERROR_PAY_OWN = 208;
    int ERROR_PAY_NETWORK = 202;
    int ERROR_PAY_MISSORDER = 203;
    int ERROR_PAY_PLUGIN = 204;
    int ERROR_PAY_ACCOUNT = 205;
    /** 更换渠道 */
    int ERROR_PAY_CHANGE_CHANNEL = 302;
    int ERROR_PAY_CHANGE_ALIPAY = 304;//alipay
    int ERROR_PAY_CHANGE_WECHAT = 303;
    //carrier
    int ERROR_PAY_CHANGE_CARRIERS = 301;

    int ERROR_LOGIN = 0;
    int ERROR_LOGIN_NETWORK = 102;
    int ERROR_LOGIN_ACCOUNT = 103;
    int ERROR_LOGIN_PLUGIN = 104;

    /**
     * 回调
     *
     * @param status 状态
     * @param code   错误码
     * @param msg    消息
     */
    void onResult(int status, int code, String msg);
}
