package com.drateno.android.sdk.callback;

import com.drateno.android.sdk.constants.LoginType;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

/**
 * 账号回调: the result of a login, account switch, logout or registration, with an error code
 * (0 on success).
 */
public interface Yodo1AccountListener {

	/**
	 * Login and switch carry the login type so the game knows which account kind answered; logout
	 * and register do not.
	 */
	void onLogin(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int errorCode);

	void onSwitchAccount(LoginType loginType, Yodo1ResultCallback.ResultCode resultCode, int errorCode);

	void onLogout(Yodo1ResultCallback.ResultCode resultCode, int errorCode);

	void onRegist(Yodo1ResultCallback.ResultCode resultCode, int errorCode);
}
