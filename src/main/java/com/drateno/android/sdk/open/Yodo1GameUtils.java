/*
 * Static utilities that read device IDs, query the ops user center for region lists and update
 * info, and look up values in the basic properties config. Both network queries convert the ops
 * Yodo1OpsCallback result into a Yodo1ResultCallback result in the same way. Success stays
 * Success, every other code becomes Failed, and the message text is passed on unchanged.
 */
package com.drateno.android.sdk.open;

import android.content.Context;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.usercenter.Yodo1OpsUserCenter;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.utils.YDeviceIDUtils;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Yodo1GameUtils {

	/**
	 * 获得设备id
	 * 
	 * @param ctx 上下文
	 * @return 设备id
	 */
	public static String getDeviceId(Context ctx) {
		return YDeviceIDUtils.getDeviceId(ctx);
	}

	/**
	 * 获得TalkingData设备id
	 * 
	 * @param ctx 上下文
	 * @return 设备id
	 */
	public static String getTalkingDataDeviceId(Context ctx) {
		// This stays null if any reflective step fails, so callers must handle a null ID.
		String deviceId = null;
		Class<?> talkingDataClass;
		try {
			// The class is looked up by name at runtime. If that library is absent,
			// ClassNotFoundException is caught and null is returned rather than failing.
			talkingDataClass = Class.forName("com.tendcloud.tenddata.TalkingDataGA");
			Method getDeviceIdMethod = talkingDataClass.getMethod("getDeviceId", Context.class);

			// The receiver is null because getDeviceId is invoked as a static method. The returned
			// object is turned into a String with toString.
			deviceId = getDeviceIdMethod.invoke(null, ctx).toString();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return deviceId;
	}

	/**
	 * 获得服务器列表
	 * @param region_group_code
	 * @param callback
	 */
	public static void getRegionList(String region_group_code, final Yodo1ResultCallback callback) {
		// Channel code and game app key come from their builder singletons, and the caller
		// supplies only the region group code.
		Yodo1OpsUserCenter.getInstance().getRegionList(Yodo1Builder.getInstance().getChannelCode(), Yodo1OPSBuilder.getInstance().getGameAppKey(), region_group_code, new Yodo1OpsCallback() {

			@Override
			public void onResult(ResultCode resultCode, String msg) {
				// Failed is the default, so any ops code other than Success reaches the caller as
				// Failed. A null callback means the result is simply dropped.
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

	public static void getGameUpdataInfo(final Yodo1ResultCallback callback) {
		Yodo1OpsUserCenter.getInstance().userCenterGetGameUpdate(new Yodo1OpsCallback() {

			@Override
			public void onResult(ResultCode resultCode, String msg) {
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
	 * channel code helpers below are just fixed keys looked up through this method.
	 */
	public static String getConfigParameter(String key) {
		return Yodo1PropertiesUtils.getInstance().getBasicConfigValue(key);
	}

	public static String getChannelCode() {
		return getConfigParameter("CHANNEL_CODE");
	}

	public static String getChannelCodePublish() {
		return getConfigParameter("CHANNEL_CODE_PUBLISH");
	}
}
