/*
 * Bridges Unity ad requests to Yodo1Advert: each method that shows an ad posts to the UI thread of
 * the activity held by UnityYodo1SDK, starts the ad, and relays every ad event or error back to
 * the named Unity object and method as a JSON string. The activity must already be registered
 * through UnityYodo1SDK.onCreate, since every method reads it from there. Errors reach Unity as
 * the ERROR event value, not as AdError details.
 */
package com.drateno.android.sdk.unity;

import android.app.Activity;

import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.open.Yodo1Advert;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityYodo1Advertising {

	/**
	 * Created lazily on the first getInstance call; UnityYodo1SDK.onCreate makes that call up
	 * front.
	 */
	private static UnityYodo1Advertising instance = null;

	//初始化判断
	public static UnityYodo1Advertising getInstance() {
		if (instance == null) {
			instance = new UnityYodo1Advertising();
		}

		return instance;
	}

	//视频广告，无可用广告时直接回调错误
	public void showRewardVideo(final String gameObject, final String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- showRewardVideo ...");
		// The activity is read once on the calling thread and reused inside the runnable, while
		// the availability check runs on the UI thread.
		final Activity activity = UnityYodo1SDK.getActivity();
		UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// Without a loaded video, Unity gets one message built from FLAG_VIDEO, the ERROR
				// event value and an empty advertCode, and showVideoAd is never called.
				boolean hasAd = hasAdVideo();
				if (!hasAd) {
					UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(UnityFlag.FLAG_VIDEO, AdEvent.ERROR.value(), ""));
					return;
				}

				Yodo1Advert.showVideoAd(activity, new Yodo1AdvertCallback() {
					@Override
					public void onEvent(AdEvent event, String advertCode) {
						// Unity receives one message per onEvent call, so it must match on code to
						// tell the events apart.
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(UnityFlag.FLAG_VIDEO, event.value(), advertCode));
					}

					@Override
					public void onAdError(AdError error, String advertCode) {
						// The AdError itself is dropped; Unity only sees the ERROR event value and
						// the advert code.
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(UnityFlag.FLAG_VIDEO, AdEvent.ERROR.value(), advertCode));
					}
				});
			}
		});
	}


	//订单式间屏广告
	public void showIapInterstitialAd(final String gameObject, final String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- showIapInterstitialAd ...");
		UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// Unlike the video path, no availability check is made here before the ad is
				// requested.
				Yodo1Advert.showIapInterstitialAd(UnityYodo1SDK.getActivity(), new Yodo1AdvertCallback() {
					@Override
					public void onEvent(AdEvent event, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(UnityFlag.FLAG_IAP_INTERSTITIAL, event.value(), advertCode));
					}

					@Override
					public void onAdError(AdError error, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(UnityFlag.FLAG_IAP_INTERSTITIAL, AdEvent.ERROR.value(), advertCode));
					}
				});
			}
		});
	}

	//间屏广告
	public void showInterstitialAd(final String gameObject, final String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- showInterstitialAd ...");
		UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Yodo1Advert.showInterstitialAd(UnityYodo1SDK.getActivity(), new Yodo1AdvertCallback() {
					@Override
					public void onEvent(AdEvent event, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(UnityFlag.FLAG_INTERSTITIAL, event.value(), advertCode));
					}

					@Override
					public void onAdError(AdError error, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(UnityFlag.FLAG_INTERSTITIAL, AdEvent.ERROR.value(), advertCode));
					}
				});
			}
		});
	}

	//banner广告
	public void showBannerAd(final String gameObject, final String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- showBannerAd ...");
		UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Yodo1Advert.showBannerAd(UnityYodo1SDK.getActivity(), new Yodo1AdvertCallback() {
					@Override
					public void onEvent(AdEvent event, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(UnityFlag.FLAG_BANNER, event.value(), advertCode));
					}

					@Override
					public void onAdError(AdError error, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(UnityFlag.FLAG_BANNER, AdEvent.ERROR.value(), advertCode));
					}
				});
			}
		});
	}

	//移除Banner广告
	public void removeBannerAd() {
		YLog.d("Yodo1SDK, Unity call Android --- removeBannerAd ...");
		// Called directly on the calling thread, unlike the show methods, which post to the UI
		// thread.
		Yodo1Advert.removeBannerAd(UnityYodo1SDK.getActivity());
	}

	//SplashAd广告
	public void SplashAd(final String gameObject, final String callbackName) {
		YLog.d("Yodo1SDK, Unity call Android --- SplashAd ...");
		UnityYodo1SDK.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Yodo1Advert.SplashAd(UnityYodo1SDK.getActivity(), new Yodo1AdvertCallback() {
					@Override
					public void onEvent(AdEvent event, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(UnityFlag.FLAG_SPLASH, event.value(), advertCode));
					}

					@Override
					public void onAdError(AdError error, String advertCode) {
						UnityYodo1SDK.unitySendMessage(gameObject, callbackName, convertShowRewardToJsonStr(UnityFlag.FLAG_SPLASH, AdEvent.ERROR.value(), advertCode));
					}
				});
			}
		});
	}

	//判断是否有广告视频
	public boolean hasAdVideo() {
		YLog.d("Yodo1SDK, Unity call Android --- hasAdVideo ...");
		// Returns whether a video ad is loaded for the current activity; showRewardVideo uses this
		// as its gate.
		return Yodo1Advert.videoAdIsLoaded(UnityYodo1SDK.getActivity());
	}

	//返回数据格式转化成json字符串给Unity
	private String convertShowRewardToJsonStr(int flag, int code, String advertCode) {
		// Builds {"resulType":flag,"code":code,"advertCode":advertCode}, with the key spelled
		// resulType as in the payment messages. A null advertCode leaves that key out, since
		// org.json's put removes a key given null.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("resulType", flag);
			jsonObj.put("code", code);
			jsonObj.put("advertCode", advertCode);
		} catch (JSONException e) {

		}
		return jsonObj.toString();
	}
}
