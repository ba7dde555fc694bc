/*
 * Connects the Supersonic SDK's rewarded video to the shared video-advert lifecycle and to the
 * Yodo1VideoCallback events. onCreateApplication reads the app ID from basic config into
 * AdConfigSupersonic. onCreate then takes the SDK instance, registers the listener and starts
 * initialisation: the advertising ID is fetched on a background thread, and initRewardedVideo is
 * called back on the UI thread. showVideoAdvert stores the caller's callback in a field, and the
 * listener later passes the SDK's open, reward, close and show-failure events to it. Resume and
 * pause are forwarded to the SDK once onCreate has created it.
 */
package com.drateno.advert.video.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.supersonic.mediationsdk.integration.IntegrationHelper;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.drateno.advert.plugin.supersonic.AdConfigSupersonic;
import com.drateno.advert.plugin.supersonic.AdvertCoreSupersonic;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.advert.video.Yodo1VideoReloadCallback;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

import java.io.IOException;

/**
 * Supersonic广告实现类，广告的所有操作均在此类中实现。<br>
 * 
 *
 */
public class AdvertAdapterSupersonic extends AdVideoAdapterBase {

	//激励广告
	private Supersonic mMediationAgent;
	/**
	 * Written only by the listener's init success and failure callbacks, and false until the SDK
	 * reports either one.
	 */
	private boolean isInitSuccess = false;
	
	/**
	 * Mirrors the last value the SDK passed to onVideoAvailabilityChanged.
	 */
	private boolean isSupersonicRewardVideoAvailable = false;
	
	/**
	 * Replaced on every showVideoAdvert call. The listener sends all later events to the callback
	 * stored last and sends nothing while this is null.
	 */
	private Yodo1VideoCallback videoCallback;
	/**
	 * Holds the last callback passed to reloadVideoAdvert.
	 */
	private Yodo1VideoReloadCallback reloadCallback;
	
	
	@Override
	public void onCreateApplication(Application application) {
		
		// Must run before initRewardedVideo, which reads SUPERSONIC_ID on the UI thread after the
		// advertising ID lookup finishes.
		AdConfigSupersonic.SUPERSONIC_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(AdConfigSupersonic.KEY_SUPERSONIC_APP_ID);

	}
	
	@Override
	public void onCreate(Activity activity) {
		YLog.e("Supersonic onCreate");
		// showVideoAdvert and videoAdvertIsLoaded use mMediationAgent without a null check, so
		// they need onCreate to have run first; onResume and onPause check for null instead.
		mMediationAgent = SupersonicFactory.getInstance();
		
		//初始化核心基类
		AdvertCoreSupersonic.getInstance().init(activity);
		
		// Registered before initADs starts, so the listener is already in place when
		// initialisation reports back.
		mMediationAgent.setRewardedVideoListener(mRewardedVideoListener);
		// Returns at once; the SDK is initialised later, after the background thread's result is
		// posted back to the UI thread.
		initADs(activity);
		IntegrationHelper.validateIntegration(activity);
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
		// mMediationAgent is null until onCreate has run.
		if (mMediationAgent != null) {
			mMediationAgent.onResume(activity);
		}
	}

	@Override
	public void onPause(Activity activity) {
		if (mMediationAgent != null) {
			mMediationAgent.onPause(activity);
		}
	}

	@Override
	public void onRestart(Activity activity) {
		
	}
	
	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void onDestroy(Activity activity) {
		
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
	}
	
	@Override
	public void showVideoAdvert(Activity activity, Yodo1VideoCallback callback) {
		// The callback is stored before the loaded check, so it is kept even when the show fails
		// right away.
		this.videoCallback = callback;

		YLog.d("Supersonic, showVideoAdvert ... ");
				
		//判断是否加载成功
		if(videoAdvertIsLoaded(activity)){
			mMediationAgent.showRewardedVideo();
		}else{
			// When the SDK has no video ready, the caller gets LOADED_FAILED synchronously and
			// nothing is shown.
			videoCallback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_LOADED_FAILED, "未成功预加载", this.getAdvertCode());
		}
	}

	@Override
	public void reloadVideoAdvert(Activity activity, Yodo1VideoReloadCallback callback) {
		this.reloadCallback = callback;
		// Reports code 0 to the callback right away, before the method returns; no request is sent
		// to the SDK here.
		this.reloadCallback.onReload(0, getAdvertCode());

		YLog.d("Supersonic, requestRewardVideo ... ");
	}

	@Override
	public boolean videoAdvertIsLoaded(Activity activity) {
		
		// Asks the SDK on every call instead of reading isSupersonicRewardVideoAvailable.
		boolean isloaded = mMediationAgent.isRewardedVideoAvailable();
		
		YLog.d("Supersonic isLoaded = " + isloaded);
		
		return isloaded;
	}
	
	@Override
	public String getAdvertCode() {
		return AdConfigSupersonic.CHANNEL_CODE;
	}

	
	//Supersonic广告初始化
		private void initADs(final Activity activity) {
			// AdvertisingIdClient.getAdvertisingIdInfo blocks and must not be called on the main
			// thread, so the lookup runs on its own thread.
			Thread thr = new Thread(new Runnable() {

				@Override
				public void run() {
					AdvertisingIdClient.Info adInfo = null;

					Context ctx = activity.getApplicationContext();
					try {
						// The three caught exceptions all leave adInfo null, and each is logged.
						adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ctx);
						YLog.d("Supersondic, 获得用户信息 ");
					} catch (IOException e) {
						YLog.e("Supersondic,  IOException " + e.getMessage());
					}catch (GooglePlayServicesNotAvailableException e) {
						YLog.e("Supersondic,  GooglePlayServicesNotAvailableException " + e.getMessage());
					} catch (GooglePlayServicesRepairableException e) {
						YLog.e("Supersondic,  GooglePlayServicesRepairableException " + e.getMessage());
					}
					
					// Runs whether or not the lookup succeeded; a null adInfo makes finished fall
					// back to the Android ID.
					finished(activity, adInfo);
				}
			});

			thr.start();
			
		}
		
		
		private void finished(final Activity activity, final AdvertisingIdClient.Info adInfo){
			// When no advertising ID was obtained, the device's Android ID stands for the user, so
			// init still runs.
			final String userId = adInfo != null ? adInfo.getId()
					: Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			// Switches back to the UI thread before touching the SDK.
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The SDK is initialised on the UI thread with the configured app ID and
					// the user's ID.
					mMediationAgent.initRewardedVideo(activity, AdConfigSupersonic.SUPERSONIC_ID, userId);
					YLog.e("Supersonic, 初始化成功 ");
				}
			});
		}
	
		//Supersonic视频回调
			RewardedVideoListener mRewardedVideoListener =  new RewardedVideoListener() {
				@Override
				public void onVideoStart() {
					YLog.d("Supersonic onVideoStart===== ");
				}

				@Override
				public void onVideoEnd() {
					// Only logged: CLOSE is sent once, by onRewardedVideoAdClosed, after the reward.
					YLog.d("Supersonic onVideoEnd ");
				}

				@Override
				public void onRewardedVideoAdOpened() {
					YLog.d("Supersonic.onRewardedVideoAdOpened");
					if(videoCallback != null){
						videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_DISPLAY, getAdvertCode());
					}
				}

				@Override
				public void onRewardedVideoAdClosed() {
					YLog.d("Supersonic.onRewardedVideoAdClosed");
					if(videoCallback != null){
						videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_CLOSE, getAdvertCode());
					}
				}

				@Override
				public void onRewardedVideoAdRewarded(Placement placement) {
					// The reward name and amount are only logged; the callback receives just
					// FINISH and the channel code.
					String rewardName = placement.getRewardName();
					int rewardAmount = placement.getRewardAmount();
					YLog.d("Supersonic, onRewardedVideoAdRewarded: rewardName="+rewardName+", rewardAmount="+rewardAmount);
					if(videoCallback != null){
						videoCallback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_FINISH, getAdvertCode());
					}
				}

				@Override
				public void onRewardedVideoShowFail( SupersonicError error) {
					YLog.e("Supersonic.onRewardedVideoShowFail"+error.getErrorMessage());
					if(videoCallback != null){
						// Show failures are reported as ADVERT_ERROR_COMMON, passing on the SDK's
						// error message.
						videoCallback.onAdError(Yodo1VideoCallback.ADVERT_ERROR_COMMON, error.getErrorMessage(), getAdvertCode());
					}
				}

				@Override
				public void onRewardedVideoInitSuccess() {
					YLog.d("Supersonic.onRewardedVideoInitSuccess");
					isInitSuccess = true;
				}

				@Override
				public void onRewardedVideoInitFail( SupersonicError error) {
					YLog.e("Supersonic.onRewardedVideoInitFail"+error.getErrorMessage());
					isInitSuccess = false;
				}

				@Override
				public void onVideoAvailabilityChanged(boolean available) {
					YLog.d("Supersonic.onVideoAvailabilityChanged : "+available);
					isSupersonicRewardVideoAvailable = available;
				}

			};
}
