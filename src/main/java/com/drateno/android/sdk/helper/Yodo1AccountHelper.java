/*
 * Routes a game's account actions to one of several login back ends and keeps the single logged-in
 * user on a process-wide singleton. A login picks its path by LoginType: the channel adapter for
 * the build's channel code, the "GooglePlay" account plugin, or the device ID. An SDK login that
 * succeeds is confirmed through a Yodo1OpsUserCenter call. Whatever reply reaches the shared
 * callback is parsed into a fresh SdkUser before the listener hears the result. The stored user
 * and _loginType then decide where logout and the leaderboard, achievement and score calls go.
 * submitUser merges player details into that user and forwards them to analytics and the channel
 * adapter.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.plugin.account.AccountPluginCallback;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.function.AccountAdapterBase;
import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

public class Yodo1AccountHelper {
	/**
	 * Maps the integer gender code kept on SdkUser to a constant; submitUser uses getEntry to put
	 * that constant into the analytics JSON.
	 */
	public static enum Gender {
		UNKNOW(0, "未知"), MELE(1, "男"), FEMALE(2, "女");
		/**
		 * Linear search over the three constants. A value with no match, such as 5 or -1, falls
		 * back to UNKNOW instead of throwing.
		 */
		public static Gender getEntry(int value) {
			for (Gender g : Gender.values()) {
				if (g.getValue() == value) {
					return g;
				}
			}
			return UNKNOW;
		}

		private int value;
		private String name;

		Gender(int value, String name) {
			this.value = value;
			this.name = name;
		}

		public int getValue() {
			return this.value;
		}

		public String getName() {
			return this.name;
		}
	}

	/**
	 * The current user. It is replaced by a new SdkUser on every ops login reply and on each
	 * successful logout, so a reference taken earlier will not see later changes.
	 */
	private SdkUser _user = new SdkUser();
	/**
	 * Back end of the last successful login. It is set only when an ops reply is Success and no
	 * method here clears it, so it keeps routing logout and the game-service calls.
	 */
	private LoginType _loginType;
	/**
	 * Receives login, switch, logout and register results; every notification is skipped while it
	 * is null.
	 */
	private Yodo1AccountListener _listener;

	/**
	 * Created on the first getInstance call; all account state lives on this one object.
	 */
	private static Yodo1AccountHelper instance;

	private Yodo1AccountHelper() {

	}

	public static Yodo1AccountHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1AccountHelper();
		}
		return instance;
	}

	public void setAccountListener(Yodo1AccountListener listener) {
		_listener = listener;
	}

	/**
	 * Only LoginType.Google does anything here; other types, or a missing or unsupported plugin,
	 * return without a call.
	 */
	public void showVideo(Activity activity, LoginType loginType) {
		if (loginType == LoginType.Google) {
			Yodo1AccountPluginBase pluginBase = AccountPluginFactory
					.getInstance().getPlugin("GooglePlay");
			if (pluginBase != null && pluginBase.hasSupport()) {
				pluginBase.showVideo(activity);
			}
		}
	}

	/**
	 * False for every type but Google, and for Google when the plugin is absent or reports no
	 * support.
	 */
	public boolean isCaptureSupported(Activity activity, LoginType loginType) {
		boolean isSupport = false;
		if (loginType == LoginType.Google) {
			Yodo1AccountPluginBase pluginBase = AccountPluginFactory
					.getInstance().getPlugin("GooglePlay");
			if (pluginBase != null && pluginBase.hasSupport()) {
				isSupport = pluginBase.isCaptureSupported(activity);
			}
		}
		return isSupport;
	}

	/**
	 * The return value tells only whether the request was taken: false for a null type or a
	 * missing or unsupported back end, true otherwise. True includes the not-logged-in switch
	 * case, which has already reported failure. The real outcome arrives later through onLogin, or
	 * through onSwitchAccount when isChange is true.
	 */
	public boolean login(Activity activity, final boolean isChange,
			final LoginType loginType, final String defConfig) {
		boolean isOk = false;
		if (_listener == null) {
			YLog.e("Yodo1Account, 检测到没有设置回调函数，请调用setAccountListener传递有效的回调函数才能收到回调!");
		}

		// A null type is reported to the listener as Failed with code 0, through the switch or
		// login callback chosen by isChange, before false is returned.
		if (loginType == null) {
			YLog.e("Yodo1Account, 检测到LoginType传递错误! 请传递正确的类型。当前loginType = "
					+ loginType);
			if (_listener != null) {
				if (isChange) {
					_listener.onSwitchAccount(loginType,
							Yodo1ResultCallback.ResultCode.Failed, 0);
				} else {
					_listener.onLogin(loginType,
							Yodo1ResultCallback.ResultCode.Failed, 0);
				}
			}
			return isOk;
		}

		// An unsupported Channel or Google back end returns false here without any listener call,
		// so the caller has to act on the return value.
		if (loginType == LoginType.Channel) {
			ChannelAdapterBase channelAdapter = ChannelAdapterFactory
					.getInstance().getChannelAdapter(
							Yodo1Builder.getInstance().getChannelCode());
			if (channelAdapter == null
					|| !channelAdapter.getAccountAdapter().hasSupport()) {
				return isOk;
			}
		} else if (loginType == LoginType.Google) {
			Yodo1AccountPluginBase pluginBase = AccountPluginFactory
					.getInstance().getPlugin("GooglePlay");
			if (pluginBase == null || !pluginBase.hasSupport()) {
				return isOk;
			}
		}

		// A switch needs a session. Without one the listener gets Failed with code 12, and true is
		// returned because the request was handled.
		if (isChange) {
			if (!_user.isLogin()) {
				YLog.w("Yodo1Account, 用户没有登陆, 不能进行账号切换");
				if (_listener != null) {
					_listener.onSwitchAccount(loginType,
							Yodo1ResultCallback.ResultCode.Failed, 12);
				}
				return true;
			}
			// 切换账号时，判断登陆类型是否相同，
			if (loginType != _loginType) {
				YLog.d("Yodo1Account, 本次账号切换至的渠道与上次不同, 执行异平台处理逻辑");
				// Moving to a different back end becomes a logout of the current one followed by a
				// plain login. The listener therefore gets onLogout and onLogin, not
				// onSwitchAccount.
				logout(activity);

				return login(activity, false, loginType, defConfig);
			}
		}

		// The back-end login is posted to the UI thread, so this method returns true before any
		// result exists.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Every back-end path reports through this one callback. It first rebuilds _user
				// from msg, then maps the ops result to a listener result and error code.
				Yodo1OpsCallback opsCallback = new Yodo1OpsCallback() {
					@Override
					public void onResult(
							Yodo1OpsCallback.ResultCode resultCode,
							String msg) {
						// This runs on failure and cancel too. saveUserInfoForOps always starts
						// from a new SdkUser, so a failed attempt also drops any earlier user.
						saveUserInfoForOps(loginType, msg);
						int errorCode = 0;
						Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
						if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
							// _loginType changes only on success, so after a failure the listener
							// is given the previous login type, or null if there was none.
							_loginType = loginType;
							_resultCode = Yodo1ResultCallback.ResultCode.Success;
						} else {
							// Failure defaults to 11, and a numeric error_code in msg replaces it;
							// msg {"error_code":"-3"} yields -3. A non-numeric error_code throws
							// NumberFormatException, which is caught and leaves 11. Cancel also
							// lands here as Failed, with the cancel code in error_code.
							errorCode = 11;

							try {
								JSONObject jsonObj = new JSONObject(msg);
								String messageStr = jsonObj.optString("error_code");
								if (!TextUtils.isEmpty(messageStr)) {
									errorCode = Integer.parseInt(messageStr);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						if (_listener != null) {
							if (isChange) {
								_listener.onSwitchAccount(_loginType,
										_resultCode, errorCode);
							} else {
								_listener.onLogin(_loginType, _resultCode,
										errorCode);
							}
						}
					}
				};

				// loginByPayChannel looks up its adapter by the builder's channel code itself.
				// This argument is used only for its logs and the ops request.
				if (loginType == LoginType.Channel) {
					String channelCode = Yodo1Builder.getInstance()
							.getChannelCode();
					loginByPayChannel(activity, isChange, channelCode,
							defConfig, opsCallback);
				} else if (loginType == LoginType.Google) {
					loginByGoogle(activity, isChange, defConfig,
							opsCallback);
				} else if (loginType == LoginType.Device) {
					// Device login has no SDK step and no support check above.
					loginByDevice(activity, opsCallback);
				}
			}
		});
		return true;
	}

	/**
	 * Rebuilds _user from a reply shaped like {"data": ...}, where data holds uid, token,
	 * isnewuser and an optional extra JSON text. The user counts as logged in only when uid is
	 * non-empty. An empty msg or a null type leaves a blank, logged-out user. Malformed JSON is
	 * caught, keeping the fields set before the error.
	 */
	private void saveUserInfoForOps(LoginType loginType, String msg) {
		_user = new SdkUser();
		if (TextUtils.isEmpty(msg) || loginType == null) {
			return;
		}
		try {
			JSONObject jsonObj = new JSONObject(msg);
			String dataStr = jsonObj.optString("data");
			if (!TextUtils.isEmpty(dataStr)) {
				jsonObj = new JSONObject(dataStr);
				String gameUid = jsonObj.optString("uid");
				String gameToken = jsonObj.optString("token");
				// optInt gives 0 when isnewuser is absent, so only an explicit 1 marks a new user.
				int isNewUser = jsonObj.optInt("isnewuser");
				if (!TextUtils.isEmpty(gameUid)) {
					_user.setOpsUid(gameUid);
					_user.setIsLogin(true);
				}

				if (!TextUtils.isEmpty(gameToken)) {
					_user.setOpsToken(gameToken);
				}
				if (isNewUser == 1) {
					_user.setIsNewUser(true);
				} else {
					_user.setIsNewUser(false);
				}
				String fromChannel;
				// A Channel login records the build's channel code as the source; every other type
				// uses the code carried by its LoginType constant.
				switch (loginType) {
				case Channel: {
					fromChannel = Yodo1Builder.getInstance().getChannelCode();
					break;
				}
				default:
					fromChannel = loginType.getChannelCode();
					break;
				}
				_user.setFrom(fromChannel);

				// extra holds the SDK-side credentials; access_token and the third-party uid are
				// copied only when non-empty.
				String extra = jsonObj.optString("extra");
				if (!TextUtils.isEmpty(extra)) {
					jsonObj = new JSONObject(extra);
					String accessToken = jsonObj.optString("access_token");
					String qihooId = jsonObj.optString("qihoo_uid");
					if (!TextUtils.isEmpty(accessToken)) {
						_user.setThirdpartyToken(accessToken);
					}
					if (!TextUtils.isEmpty(qihooId)) {
						_user.setThirdpartyUid(qihooId);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The device ID goes straight to the ops user center with the publish channel code, unlike the
	 * other paths, which pass the plain channel code.
	 */
	private void loginByDevice(Activity activity, Yodo1OpsCallback opsCallback) {
		String deviceId = Yodo1GameUtils.getDeviceId(activity);
		Yodo1OpsUserCenter.getInstance().userCenterDeviceLogin(deviceId,
				Yodo1OPSBuilder.getInstance().getGameAppKey(),
				Yodo1OPSBuilder.getInstance().getGameRegionCode(),
				Yodo1Builder.getInstance().getPublishChannelCode(), opsCallback);
	}

	/**
	 * Turns the GooglePlay plugin's state into an ops result. State 1 is success and is confirmed
	 * by an ops channel login; 2 is cancel; any other value is failure. Cancel and failure pass a
	 * message from formatOpsResponse, which login's callback parses back into the listener's error
	 * code.
	 */
	private void loginByGoogle(final Activity activity,
			final boolean isChange, final String defConfig,
			final Yodo1OpsCallback callback) {
		Yodo1AccountPluginBase pluginBase = AccountPluginFactory.getInstance()
				.getPlugin("GooglePlay");
		if (pluginBase != null) {
			pluginBase.login(activity, isChange, defConfig,
					new AccountPluginCallback() {
						@Override
						public void onResult(int state, int errorCode,
								String msg) {
							if (state == 1) {
								String channelUid = "";
								String channelToken = "";
								String channelExtra = "";
								// If msg is not JSON, the three fields stay empty strings and the
								// ops login is still sent with them.
								try {
									JSONObject jsonObject = new JSONObject(msg);
									channelUid = jsonObject.optString("uid");
									channelToken = jsonObject
											.optString("token");
									channelExtra = jsonObject
											.optString("extra");
								} catch (Exception e) {
									e.printStackTrace();
								}
								Yodo1OpsUserCenter
										.getInstance()
										.userCenterChannelLogin(
												channelToken,
												channelUid,
												channelExtra,
												Yodo1OPSBuilder.getInstance()
														.getGameAppKey(),
												Yodo1OPSBuilder.getInstance()
														.getGameRegionCode(),
												"GooglePlay",
												callback);
							} else if (state == 2) {
								if (callback != null) {
									YLog.d("Yodo1Account, 用户取消登陆 ... ");
									callback.onResult(
											Yodo1OpsCallback.ResultCode.Cancel,
											formatOpsResponse(errorCode));
								}
							} else {
								if (callback != null) {
									YLog.d("Yodo1Account, Google渠道登陆失败! errorCode = "
											+ errorCode + ", msg = " + msg);
									callback.onResult(
											Yodo1OpsCallback.ResultCode.Failed,
											formatOpsResponse(errorCode));
								}
							}
						}
					});
		} else {
			// Without the plugin only an error is logged. The callback is not invoked, so no
			// result reaches the listener.
			YLog.e("Yodo1Account, 登录错误! ChannelCode为"
					+ Yodo1Builder.getInstance().getChannelCode()
					+ "的相关SDK没有引入！");
		}
	}

	/**
	 * The adapter for the builder's channel code performs the SDK login. Its credentials are then
	 * written to Yodo1UserCenter's user and sent to the ops user center under channelCode. The ops
	 * reply reaches callback, while SDK failures reach it directly as Cancel or Failed.
	 */
	public void loginByPayChannel(final Activity activity,
			final boolean isChange, final String channelCode,
			final String defConfig, final Yodo1OpsCallback callback) {
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(
						Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null) {
			AccountAdapterBase accountAdapter = channelAdapter
					.getAccountAdapter();
			accountAdapter.login(activity, isChange, defConfig,
					new ChannelSDKLoginCallback() {
						@Override
						public void onLogin(String thirdpartyToken,
								String thirdpartyUid, String thirdpartyExtra) {
							YLog.w("Yodo1Account, "
									+ channelCode
									+ "渠道登陆成功, uid = "
									+ thirdpartyUid
									+ ", extra = "
									+ thirdpartyExtra);
							// The token and uid go onto Yodo1UserCenter's user before the ops
							// request is made.
							Yodo1UserCenter.getUser().setThirdpartyToken(
									thirdpartyToken);
							Yodo1UserCenter.getUser()
									.setThirdpartyUid(thirdpartyUid);
							Yodo1OpsUserCenter
									.getInstance()
									.userCenterChannelLogin(
											thirdpartyToken,
											thirdpartyUid,
											thirdpartyExtra,
											Yodo1OPSBuilder.getInstance()
													.getGameAppKey(),
											Yodo1OPSBuilder.getInstance()
													.getGameRegionCode(),
											channelCode, callback);
						}

						@Override
						public void onFailed(int errorCode, String errorMsg) {
							if (callback != null) {
								// Every code other than ERROR_CODE_CANCEL is a failure.
								if (errorCode == ChannelSDKLoginCallback.ERROR_CODE_CANCEL) {
									YLog.w("Yodo1Account, 用户取消登陆 ... ");
									callback.onResult(
											Yodo1OpsCallback.ResultCode.Cancel,
											formatOpsResponse(errorCode));
								} else {
									YLog.w("Yodo1Account, "
											+ channelCode
											+ "渠道登陆失败! errorCode = "
											+ errorCode
											+ ", msg = "
											+ errorMsg);
									callback.onResult(
											Yodo1OpsCallback.ResultCode.Failed,
											formatOpsResponse(errorCode));
								}
							}
						}
					});
		} else {
			YLog.e("Yodo1Account, 登录错误! ChannelCode为"
					+ Yodo1Builder.getInstance().getChannelCode()
					+ "的相关SDK没有引入！");
		}
	}

	/**
	 * Ends the session on the back end recorded in _loginType. With no logged-in user or no
	 * recorded type, the listener gets Failed with code 12 at once. Channel and Google logouts
	 * finish in their SDK callbacks. Only a success there clears _user and the analytics account;
	 * cancel and failure keep the session. If the adapter or plugin is missing, nothing is
	 * reported.
	 */
	public void logout(Activity activity) {
		if (!this._user.isLogin() || _loginType == null) {
			YLog.e("Yodo1Account, 登出异常, 检测到当前没有登录的用户!");
			if (_listener != null) {
				_listener.onLogout(Yodo1ResultCallback.ResultCode.Failed, 12);
			}
			return;
		} else {
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					channelAdapter.getAccountAdapter().logout(activity,
							new ChannelSDKCallback() {
								@Override
								public void onResult(int status, int errorCode,
										String errorMsg) {
									Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
									// Status maps to success, cancel, or failure for any other
									// value. The SDK's errorCode is passed to the listener
									// unchanged.
									switch (status) {
									case ChannelSDKCallback.STATUS_SUCCESS: {
										_user = new SdkUser();
										resultCode = Yodo1ResultCallback.ResultCode.Success;
										// An analytics logout error is caught, so the listener
										// still hears of the successful logout.
										try {
											Yodo1AnalyticsHelper.getInstance()
													.logout();
										} catch (Exception e) {
											e.printStackTrace();
										}
										break;
									}
									case ChannelSDKCallback.STATUS_CANCEL: {
										resultCode = Yodo1ResultCallback.ResultCode.Cancel;
										break;
									}
									default:
										resultCode = Yodo1ResultCallback.ResultCode.Failed;
										break;
									}

									if (_listener != null) {
										_listener.onLogout(resultCode,
												errorCode);
									}
								}
							});
				}
			} else if (_loginType == LoginType.Google) {
				Yodo1AccountPluginBase pluginBase = AccountPluginFactory
						.getInstance().getPlugin("GooglePlay");
				if (pluginBase != null) {
					pluginBase.logout(activity, new AccountPluginCallback() {
						@Override
						public void onResult(int state, int errorCode,
								String msg) {
							Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
							// Uses the same plugin states as loginByGoogle: 1 success, 2 cancel,
							// anything else failure.
							if (state == 1) {
								_user = new SdkUser();
								resultCode = Yodo1ResultCallback.ResultCode.Success;
								try {
									Yodo1AnalyticsHelper.getInstance().logout();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (state == 2) {
								resultCode = Yodo1ResultCallback.ResultCode.Cancel;
							} else {
								resultCode = Yodo1ResultCallback.ResultCode.Failed;
							}

							if (_listener != null) {
								_listener.onLogout(resultCode, errorCode);
							}
						}
					});
				}
			} else {
				// Device, Drateno and other types have no SDK session to end, so logout succeeds at
				// once with code 0.
				_user = new SdkUser();
				try {
					Yodo1AnalyticsHelper.getInstance().logout();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (_listener != null) {
					_listener.onLogout(
							Yodo1ResultCallback.ResultCode.Success, 0);
				}
			}
		}
	}

	/**
	 * Reports only whether the channel adapter supports accounts; the GooglePlay plugin is not
	 * consulted.
	 */
	public boolean hasSupport() {
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(
						Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null) {
			return channelAdapter.getAccountAdapter().hasSupport();
		}
		return false;
	}

	/**
	 * Only non-empty values from user overwrite the stored user, so an empty name or a zero level
	 * keeps the earlier value. The merged values go to analytics, but the raw passed values go to
	 * the channel adapter. For example, submitting level 0 after level 7 reports 7 to analytics
	 * and 0 to the channel.
	 */
	public void submitUser(Activity activity, Yodo1User user) {
		if (user == null) {
			YLog.e("Yodo1AccountHelper, submitUser warning  >>>>>  User is null !");
			return;
		}
		String userId = user.getPlayerId();
		int gender = user.getGender().value();
		int age = user.getAge();
		int level = user.getLevel();
		String name = user.getNickName();
		String gameServerId = user.getGameServerId();
		if (!TextUtils.isEmpty(userId)) {
			getUser().setPlayerId(userId);
		}
		if (!TextUtils.isEmpty(name)) {
			getUser().setNickName(name);
		}
		if (level > 0) {
			getUser().setLevel(level);
		}
		if (age > 0) {
			getUser().setAge(age);
		}
		// Gender 0 counts as unset and does not overwrite a stored gender.
		if (gender != 0) {
			getUser().setGender(gender);
		}
		if (!TextUtils.isEmpty(gameServerId)) {
			getUser().setGameServerId(gameServerId);
		}

		// 回传至sdk方法
		JSONObject json = new JSONObject();
		try {
			json.put("accountId", getUser().getPlayerId());
			json.put("level", getUser().getLevel());
			json.put("age", getUser().getAge());
			json.put("accountName", getUser().getNickName());
			json.put("gameServerId", getUser().getGameServerId());
			// Stored as the constant from getEntry, so a stored code outside 0 to 2 is reported as
			// UNKNOW.
			json.put("gender", Gender.getEntry(getUser().getGender()));
			// from was set by saveUserInfoForOps at login and is empty before any login.
			json.put("from", getUser().getFrom());

			// A JSON error skips this analytics call but not the channel submission below.
			Yodo1AnalyticsHelper.getInstance().setAccount(json);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Without a channel adapter, the user is only merged and sent to analytics.
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance()
				.getChannelAdapter(
						Yodo1Builder.getInstance().getChannelCode());
		if (channelAdapter != null) {
			ChannelSDKUser channelUser = new ChannelSDKUser();
			channelUser.setNickName(name);
			channelUser.setGender(gender);
			channelUser.setGameServerId(gameServerId);
			channelUser.setAge(age);
			channelUser.setLevel(level);
			channelUser.setUid(userId);
			channelAdapter.getAccountAdapter().submitUser(activity, channelUser);
		}
	}

	/**
	 * Logs in with account and password through the ops user center. Unlike login, it is not
	 * posted to the UI thread and has no back-end check. The reply rebuilds _user under
	 * LoginType.Drateno and is reported through onLogin or onSwitchAccount, as chosen by isChange.
	 */
	public void loginDrateno(String account, String password, final boolean isChange) {
		Yodo1OpsUserCenter
		.getInstance()
		.userCenterGameUserLogin(
				account,
				password,
				Yodo1OPSBuilder.getInstance()
						.getGameAppKey(),
				Yodo1OPSBuilder
						.getInstance()
						.getGameRegionCode(),
				Yodo1Builder.getInstance().getChannelCode(),
				new Yodo1OpsCallback() {
					@Override
					public void onResult(
							Yodo1OpsCallback.ResultCode resultCode,
							String msg) {
						// Called before the result check, so a failed attempt also clears the
						// stored user.
						saveUserInfoForOps(
								LoginType.Drateno,
								msg);
						int errorCode = 0;
						Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
						if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
							_loginType = LoginType.Drateno;
							_resultCode = Yodo1ResultCallback.ResultCode.Success;
						} else {
							// Drateno account logins always report 11 on failure. Unlike login(),
							// the error_code in msg is not read.
							errorCode = 11;
						}

						// As in login, a failure passes the previous _loginType to the listener.
						if (_listener != null) {
							if (isChange) {
								_listener.onSwitchAccount(
										_loginType,
										_resultCode,
										errorCode);
							} else {
								_listener.onLogin(
										_loginType,
										_resultCode,
										errorCode);
							}
						}
					}
				});
	}

	/**
	 * Registration alone: it neither logs in nor touches _user, and the reply's msg is not used.
	 */
	public void registerDrateno(String account, String password) {
		Yodo1OpsUserCenter
		.getInstance()
		.userCenterGameUserRegister(
				account,
				password,
				Yodo1OPSBuilder.getInstance()
						.getGameAppKey(),
				Yodo1OPSBuilder
						.getInstance()
						.getGameRegionCode(),
				Yodo1Builder.getInstance().getChannelCode(),
				new Yodo1OpsCallback() {
					@Override
					public void onResult(
							Yodo1OpsCallback.ResultCode resultCode,
							String msg) {
						// The result goes straight to onRegist, with 0 on success and 11 on failure.
						if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
							if (_listener != null) {
								_listener.onRegist(Yodo1ResultCallback.ResultCode.Success, 0);
							}
						} else {
							if (_listener != null) {
								_listener.onRegist(Yodo1ResultCallback.ResultCode.Failed, 11);
							}
						}
					}
				});
	}

	/**
	 * Sends the account and this device's ID to the ops transfer request. The raw reply msg goes
	 * to callback with Success or Failed, and _user is not updated.
	 */
	public void guestUserConvertTransfer(Context context, String account,
			final Yodo1ResultCallback callback) {
		Yodo1OpsUserCenter
				.getInstance()
				.userCenterDeviceUidTransfer(
						account,
						Yodo1GameUtils.getDeviceId(context),
						Yodo1OPSBuilder.getInstance()
								.getGameAppKey(),
						Yodo1OPSBuilder
								.getInstance()
								.getGameRegionCode(),
						Yodo1Builder.getInstance().getChannelCode(),
						new Yodo1OpsCallback() {
							@Override
							public void onResult(
									Yodo1OpsCallback.ResultCode resultCode,
									String msg) {
								Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
								if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
									_resultCode = Yodo1ResultCallback.ResultCode.Success;
								}
								if (callback != null) {
									callback.onResult(_resultCode, msg);
								}
							}
						});
	}

	/**
	 * Same arguments as guestUserConvertTransfer but calls the ops replace request. The reply is
	 * passed through unchanged and the stored user is left as is.
	 */
	public void guestUserConvertReplace(Context context, String account,
			final Yodo1ResultCallback callback) {
		Yodo1OpsUserCenter
				.getInstance()
				.userCenterDeviceUidReplace(
						account,
						Yodo1GameUtils.getDeviceId(context),
						Yodo1OPSBuilder.getInstance()
								.getGameAppKey(),
						Yodo1OPSBuilder
								.getInstance()
								.getGameRegionCode(),
						Yodo1Builder.getInstance().getChannelCode(),
						new Yodo1OpsCallback() {
							@Override
							public void onResult(
									Yodo1OpsCallback.ResultCode resultCode,
									String msg) {
								Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
								if (resultCode == Yodo1OpsCallback.ResultCode.Success) {
									_resultCode = Yodo1ResultCallback.ResultCode.Success;
								}
								if (callback != null) {
									callback.onResult(_resultCode, msg);
								}
							}
						});
	}

	/**
	 * The game-service methods below share one rule. They return false without a logged-in user
	 * and a recorded type. For Channel they pass on the adapter's own result. For Google they
	 * return true once the plugin is called. Any other type, such as Device, returns false.
	 */
	public boolean openLeaderboards(Activity activity) {
		boolean isOK = false;
		if (_loginType == null || !getUser().isLogin()) {
			YLog.e("Yodo1AccountHelper, 错误, 打开排行榜功能必须要先登录!");
			return isOK;
		} else {
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					isOK = channelAdapter.getAccountAdapter()
							.openLeaderboards(activity);
				}
			} else if (_loginType == LoginType.Google) {
				Yodo1AccountPluginBase pluginBase = AccountPluginFactory
						.getInstance().getPlugin("GooglePlay");
				if (pluginBase != null) {
					pluginBase.openLeaderboards(activity);
					isOK = true;
				}
			}
		}
		return isOK;
	}

	/**
	 * leaderboardId goes unchanged to whichever back end logged in; the same login check applies.
	 */
	public boolean openAssignLeaderboards(Activity activity,
			String leaderboardId) {
		boolean isOK = false;
		if (_loginType == null || !getUser().isLogin()) {
			YLog.e("Yodo1AccountHelper, 错误, 打开排行榜功能必须要先登录!");
			return isOK;
		} else {
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					isOK = channelAdapter.getAccountAdapter()
							.openAssignLeaderboards(activity, leaderboardId);
				}
			} else if (_loginType == LoginType.Google) {
				Yodo1AccountPluginBase pluginBase = AccountPluginFactory
						.getInstance().getPlugin("GooglePlay");
				if (pluginBase != null) {
					pluginBase.openAssignLeaderboards(activity, leaderboardId);
					isOK = true;
				}
			}
		}
		return isOK;
	}

	/**
	 * The score is forwarded as is, with no range check; Google returns true once it is handed to
	 * the plugin.
	 */
	public boolean updateScore(Activity activity, String leaderboardId,
			long score) {
		boolean isOK = false;
		if (_loginType == null || !getUser().isLogin()) {
			YLog.e("Yodo1AccountHelper, 错误, 上传积分之前必须要先登录!");
			return isOK;
		} else {
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					isOK = channelAdapter.getAccountAdapter().updateScore(
							activity, leaderboardId, score);
				}
			} else if (_loginType == LoginType.Google) {
				Yodo1AccountPluginBase pluginBase = AccountPluginFactory
						.getInstance().getPlugin("GooglePlay");
				if (pluginBase != null) {
					pluginBase.updateScore(activity, leaderboardId, score);
					isOK = true;
				}
			}
		}
		return isOK;
	}

	/**
	 * Answers from the GooglePlay plugin alone, not the channel adapter, and needs no login here;
	 * false when the plugin is absent.
	 */
	public boolean isLoginByChannel(Context context) {
		Yodo1AccountPluginBase pluginBase = AccountPluginFactory.getInstance()
				.getPlugin("GooglePlay");
		if (pluginBase != null) {
			return pluginBase.isLoggin(context);
		}
		return false;
	}

	/**
	 * key and steps go unchanged to the back end that logged in.
	 */
	public boolean achievementsUnlock(Activity activity, String key, int steps) {
		boolean isOK = false;
		if (_loginType == null || !getUser().isLogin()) {
			YLog.e("Yodo1AccountHelper, 错误, 解锁成就之前必须要先登录!");
			return isOK;
		} else {
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					isOK = channelAdapter.getAccountAdapter()
							.achievementsUnlock(activity, key, steps);
				}
			} else if (_loginType == LoginType.Google) {
				Yodo1AccountPluginBase pluginBase = AccountPluginFactory
						.getInstance().getPlugin("GooglePlay");
				if (pluginBase != null) {
					pluginBase.achievementsUnlock(activity, key, steps);
					isOK = true;
				}
			}
		}
		return isOK;
	}

	/**
	 * Channel returns the adapter's answer; Google returns true once the page is requested.
	 */
	public boolean achievementsOpen(Activity activity) {
		boolean isOK = false;
		if (_loginType == null || !getUser().isLogin()) {
			YLog.e("Yodo1AccountHelper, 错误, 打开成就页面之前必须要先登录!");
			return isOK;
		} else {
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					isOK = channelAdapter.getAccountAdapter()
							.achievementsOpen(activity);
				}
			} else if (_loginType == LoginType.Google) {
				Yodo1AccountPluginBase pluginBase = AccountPluginFactory
						.getInstance().getPlugin("GooglePlay");
				if (pluginBase != null) {
					pluginBase.achievementsOpen(activity);
					isOK = true;
				}
			}
		}
		return isOK;
	}

	/**
	 * Returns whether the request was sent. The steps arrive later in callback's msg, with Success
	 * only for channel STATUS_SUCCESS or plugin state 1.
	 */
	public boolean getAchievementSteps(Activity activity,
			final Yodo1ResultCallback callback) {
		boolean isOK = false;
		if (_loginType == null || !getUser().isLogin()) {
			YLog.e("Yodo1AccountHelper, 错误, 获取成就进度之前必须要先登录!");
			return isOK;
		} else {
			if (_loginType == LoginType.Channel) {
				ChannelAdapterBase channelAdapter = ChannelAdapterFactory
						.getInstance().getChannelAdapter(
								Yodo1Builder.getInstance().getChannelCode());
				if (channelAdapter != null) {
					isOK = channelAdapter.getAccountAdapter()
							.getAchievementSteps(activity,
									new ChannelSDKCallback() {
										@Override
										public void onResult(int status,
												int ret, String msg) {
											Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
											if (status == ChannelSDKCallback.STATUS_SUCCESS) {
												resultCode = Yodo1ResultCallback.ResultCode.Success;
											}

											if (callback != null) {
												callback.onResult(resultCode,
														msg);
											}
										}
									});
				}
			} else if (_loginType == LoginType.Google) {
				Yodo1AccountPluginBase pluginBase = AccountPluginFactory
						.getInstance().getPlugin("GooglePlay");
				if (pluginBase != null) {
					pluginBase.getAchievementSteps(activity,
							new AccountPluginCallback() {
								@Override
								public void onResult(int state, int errorCode,
										String msg) {
									Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
									if (state == 1) {
										resultCode = Yodo1ResultCallback.ResultCode.Success;
									}

									if (callback != null) {
										callback.onResult(resultCode, msg);
									}
								}
							});
					// Set after the request is handed over, before the plugin answers.
					isOK = true;
				}
			}
		}
		return isOK;
	}

	/**
	 * Runs without a login check and regardless of _loginType. With no plugin, the data is dropped
	 * after an error log.
	 */
	public void saveToCloud(Context context, String key, String data) {
		Yodo1AccountPluginBase pluginBase = AccountPluginFactory.getInstance()
				.getPlugin("GooglePlay");
		if (pluginBase != null) {
			pluginBase.saveToCloud(context, key, data);
		} else {
			YLog.e("Yodo1AccountHelper, 没有引入Google工程。 不能上传数据至云端");
		}
	}

	/**
	 * Loaded data reaches callback as msg with state 1 as Success. With no plugin, callback is
	 * never called.
	 */
	public void loadToCloud(Context context, String key,
			final Yodo1ResultCallback callback) {
		Yodo1AccountPluginBase pluginBase = AccountPluginFactory.getInstance()
				.getPlugin("GooglePlay");
		if (pluginBase != null) {
			pluginBase.loadToCloud(context, key, new AccountPluginCallback() {
				@Override
				public void onResult(int state, int ret, String msg) {
					Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
					if (state == 1) {
						resultCode = Yodo1ResultCallback.ResultCode.Success;
					}
					if (callback != null) {
						callback.onResult(resultCode, msg);
					}
				}
			});
		} else {
			YLog.e("Yodo1AccountHelper, 没有引入Google工程。 不能从云端获取数据");
		}
	}

	/**
	 * Never returns null: a null _user is replaced by a blank, logged-out SdkUser.
	 */
	public SdkUser getUser() {
		if (_user == null) {
			YLog.e("Yodo1AccountHelper , error >>>>> getUser = null, create newUser !!!!!");
			_user = new SdkUser();
		}
		return _user;
	}

	/**
	 * Builds the code as a string under error_code, so 3 becomes {"error_code":"3"}. This is the
	 * shape login's callback reads back with Integer.parseInt.
	 */
	private String formatOpsResponse(int errorCode) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("error_code", "" + errorCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}
}
