/*
 * Groups Unity-facing utility calls: device and config lookups, app version and manifest meta-data
 * reads, opening a review page, a native alert dialog, the exit flow and activation-code
 * verification. Some methods take the activity from UnityYodo1SDK and others from Yodo1Builder.
 * Calls that answer asynchronously take a game object and method name and send a plain code or
 * small JSON string back through UnityYodo1SDK.unitySendMessage. Dialog and exit work is posted to
 * the activity's UI thread.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.callback.Yodo1VerifyCodeCallback;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1UI;
import com.drateno.android.sdk.open.Yodo1Verify;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

public class UnityYodo1Utils {

	private static UnityYodo1Utils instance = null;

	public UnityYodo1Utils() {

	}

	public static UnityYodo1Utils getInstance() {
		if (instance == null) {
			instance = new UnityYodo1Utils();
		}
		return instance;

	}

	public String getDeviceId(){

		YLog.d("Yodo1SDK, Unity call Android --- getDeviceId ...");
		return Yodo1GameUtils.getDeviceId(UnityYodo1SDK.getActivity());

	}
	
	public String getTalkingDataDeviceId(){
		
		YLog.d("Yodo1SDK, Unity call Android --- getTalkingDataDeviceId ...");
		// This method, getVersion and getMetaValueForKey take the activity from Yodo1Builder
		// rather than from UnityYodo1SDK.
		Activity activity = Yodo1Builder.getInstance().getActivity();
		
		return Yodo1GameUtils.getTalkingDataDeviceId(activity);
	}

	public String getConfigParameter(String key)
	{
		YLog.d("Yodo1SDK, Unity call Android --- getConfigParameter ...");
		return Yodo1GameUtils.getConfigParameter(key);
	}
	
	public void moreGame(){
		YLog.d("Yodo1SDK, Unity call Android --- moreGame ...");
		Yodo1UI.moreGame(UnityYodo1SDK.getActivity());
	}

	public boolean hasMoreGame(){
		YLog.d("Yodo1SDK, Unity call Android --- hasMoreGame ...");
		return Yodo1UI.hasMoreGame();
	}
	
	public String getVersion(){
		YLog.d("Yodo1SDK, Unity call Android --- getVersion ...");
		// Stays "" when there is no activity or the package lookup fails; otherwise versionName is
		// returned as the package manager gives it.
		String version = "";
		Activity activity = Yodo1Builder.getInstance().getActivity();
		if (activity != null) {
			PackageManager manager;
			try {
				manager = activity.getPackageManager();
				PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
		        version = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return version;
	}
	
	public String getMetaValueForKey(String key){
		YLog.d("Yodo1SDK, Unity call Android --- getMetaValueForKey ...");
		// Stays null for a null or empty key, a missing activity or any lookup error; if the app
		// has no meta-data, ai.metaData is null and the resulting NullPointerException is caught,
		// so null is returned.
		String value = null;
		Activity activity = Yodo1Builder.getInstance().getActivity();
		if (activity != null && key != null && !key.equals("")) {
			try {
				ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
				Bundle bundle = ai.metaData;
				value = bundle.getString(key);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return value;
	}
	
	public String getPublishChannelCode(){
		YLog.d("Yodo1SDK, Unity call Android --- getPublishChannelCode ...");
		return Yodo1Builder.getInstance().getPublishChannelCode();
	}
	
	public void openReviewPage(String reviewUrl){
		YLog.d("Yodo1SDK, Unity call Android --- openReviewPage ...");
		Activity activity = UnityYodo1SDK.getActivity();
		if (activity !=null || !this.getPublishChannelCode().equals("GooglePlay")) {
			// ACTION_VIEW on the parsed URL lets the system choose which app handles the review
			// link.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(reviewUrl));
			activity.startActivity(intent);
		}
	}
	
	/**
	 * Unity receives "1" for positive, "2" for neutral, and "0" for negative or cancel; only
	 * labels that are non-null and non-empty get a button.
	 */
	public void showAlert(final String title, final String message, final String positive, final String negative, final String neutral, final String objectName, final String method) {
		YLog.d("Yodo1SDK, Unity call Android --- showAlert ...");
		final Activity activity = UnityYodo1SDK.getActivity();

		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder;
					// On API 14 and later the dialog uses the device-default light theme through
					// this wrapper; older devices build it from the activity directly.
					final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Light);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						builder = new AlertDialog.Builder(contextThemeWrapper);
					} else {
						builder = new AlertDialog.Builder(activity);
					}
					if (title != null)
						builder.setTitle(title);
					if (message != null)
						builder.setMessage(message);

					if (positive != null && !positive.isEmpty()) {
						builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								UnityYodo1SDK.unitySendMessage(objectName, method, "1");
							}
						});
					}

					if (neutral != null && !neutral.isEmpty()) {
						builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								UnityYodo1SDK.unitySendMessage(objectName, method, "2");
							}
						});
					}
					if (negative != null && !negative.isEmpty()) {
						builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								UnityYodo1SDK.unitySendMessage(objectName, method, "0");
							}
						});
					}
					// Because of setCancelable(false) below, the back key and outside taps do not
					// cancel the dialog, so a button press is the usual way it closes.
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							UnityYodo1SDK.unitySendMessage(objectName, method, "0");
						}
					});
					builder.setCancelable(false);
					builder.show();
				}
			});
		}
	}
	/**
	 * Yodo1退出
	 */
	public void exit(final String gameObject, final String callbackName){
	 YLog.d("Yodo1SDK, Unity call Android --- exit ...");		 
	 final Activity activity = UnityYodo1SDK.getActivity();
	 if (activity!=null) {
		 activity.runOnUiThread(new Runnable(){
			 @Override
			 public void run(){
				 Yodo1UI.exit(activity, new ChannelSDKCallback() {
					@Override
					public void onResult(int status, int errorCode, String params) {
						// Unity receives only {"code":status}; errorCode and params are not
						// forwarded.
						try {
							JSONObject obj = new JSONObject();
							obj.put("code", status);
							UnityYodo1SDK.unitySendMessage(gameObject, callbackName, obj.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			 }
		 });
	 	} 
	}
	
	/**
	 * 验证
	 */
	public void verifyActivationcode(String code, final String gObj, final String callBack){

		YLog.d("Yodo1SDK, Unity call Android --- verifyActivationcode ...");

		final String gameObject = gObj;
		final String callbackName = callBack;

		Yodo1Verify.VerifyActivationcode(code, new Yodo1VerifyCodeCallback() {
			@Override
			public void onResult(Yodo1ResultCallback.ResultCode resultCode, int errorCode, String errorMsg) {

				// Only {"code":resultCode.value()} is sent; errorCode and errorMsg are dropped.
				try {
					JSONObject obj = new JSONObject();
					obj.put("code", resultCode.value());
					UnityYodo1SDK.unitySendMessage(gameObject, callbackName, obj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}
	
	

}
