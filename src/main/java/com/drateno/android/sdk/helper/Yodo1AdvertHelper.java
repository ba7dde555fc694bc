/*
 * Sends the game's advert requests to the advert adapters that Yodo1AdvertAdapterFactory holds.
 * init loads them, the lifecycle methods pass each Activity call to every adapter of every type,
 * and each show method picks one adapter for its type. A show call first passes checkShow, then
 * takes adapters in the order built by orderedAdapters from the online weight lists. It also wraps
 * the caller's Yodo1AdvertCallback so that adapter event and error codes arrive as AdEvent and
 * AdError. The only state kept here is the time of the last interstitial, which gates the next
 * one.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.banner.AdBannerAdapterBase;
import com.drateno.advert.interstitial.AdIapInterstitialAdapterBase;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.splash.AdSplashAdapterBase;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory;
import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory.AdvertType;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告帮助类：加载广告适配器，转发生命周期，按在线参数(开关、权重、插屏间隔)选择适配器展示广告，
 * 并把适配器的Yodo1VideoCallback事件码转成AdEvent/AdError交给调用者。
 */
public class Yodo1AdvertHelper {

	/**
	 * Created lazily by getInstance on the first call and reused after that.
	 */
	private static Yodo1AdvertHelper instance;

	/** 上次展示插屏广告的时间(毫秒) */
	private long lastInterstitialTime = 0;

	private Yodo1AdvertHelper() {
	}

	public static Yodo1AdvertHelper getInstance() {
		if (instance == null) {
			instance = new Yodo1AdvertHelper();
		}
		return instance;
	}

	/**
	 * 按配置advert_code加载广告适配器，并调用它们的onCreateApplication
	 */
	public void init(Application application) {
		// The factory is filled before the loop so that allAdapters sees the adapters just loaded.
		Yodo1AdvertAdapterFactory.getInstance().initAdvertAdapters(application);
		// allAdapters joins the per-type lists without dropping repeats, so an adapter registered
		// under two types receives each forwarded call twice.
		for (AdapterAdvertBase adapter : allAdapters()) {
			adapter.onCreateApplication(application);
		}
	}

	/**
	 * Each lifecycle method below forwards in AdvertType declaration order, and within a type in
	 * the order of the factory's map.
	 */
	public void onCreate(Activity activity) {
		for (AdapterAdvertBase adapter : allAdapters()) {
			adapter.onCreate(activity);
		}
	}

	public void onStart(Activity activity) {
		for (AdapterAdvertBase adapter : allAdapters()) {
			adapter.onStart(activity);
		}
	}

	public void onResume(Activity activity) {
		for (AdapterAdvertBase adapter : allAdapters()) {
			adapter.onResume(activity);
		}
	}

	public void onPause(Activity activity) {
		for (AdapterAdvertBase adapter : allAdapters()) {
			adapter.onPause(activity);
		}
	}

	public void onRestart(Activity activity) {
		for (AdapterAdvertBase adapter : allAdapters()) {
			adapter.onRestart(activity);
		}
	}

	public void onStop(Activity activity) {
		for (AdapterAdvertBase adapter : allAdapters()) {
			adapter.onStop(activity);
		}
	}

	public void onDestroy(Activity activity) {
		for (AdapterAdvertBase adapter : allAdapters()) {
			adapter.onDestroy(activity);
		}
	}

	public void onNewIntent(Activity activity, Intent intent) {
		for (AdapterAdvertBase adapter : allAdapters()) {
			adapter.onNewIntent(activity, intent);
		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		for (AdapterAdvertBase adapter : allAdapters()) {
			adapter.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	/**
	 * 视频广告是否加载完成：开关打开且有一个视频适配器已加载
	 */
	public boolean videoAdIsLoaded(Activity activity) {
		// When the online switch is off this answers false without asking any adapter.
		if (!YOnlineConfigUtils.isTurnOnAdvertVideo()) {
			return false;
		}
		// Stops at the first loaded adapter in weight order.
		for (AdapterAdvertBase adapter : orderedAdapters(AdvertType.Video)) {
			if (((AdVideoAdapterBase) adapter).videoAdvertIsLoaded(activity)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 播放视频广告：按权重取第一个已加载的适配器；都未加载时交给第一个适配器，由它回调错误
	 */
	public boolean showVideoAd(Activity activity, Yodo1AdvertCallback callback) {
		List<AdapterAdvertBase> adapters = orderedAdapters(AdvertType.Video);
		// With no video adapter or the switch off, checkShow has already reported the error to
		// callback.
		if (!checkShow(adapters, YOnlineConfigUtils.isTurnOnAdvertVideo(), AdvertType.Video, callback)) {
			return false;
		}
		// The highest-weighted loaded adapter wins. For example, with weights [a, b] where a is
		// not loaded and b is, b shows and the method returns true.
		for (AdapterAdvertBase adapter : adapters) {
			if (((AdVideoAdapterBase) adapter).videoAdvertIsLoaded(activity)) {
				((AdVideoAdapterBase) adapter).showVideoAdvert(activity, toVideoCallback(callback));
				return true;
			}
		}
		((AdVideoAdapterBase) adapters.get(0)).showVideoAdvert(activity, toVideoCallback(callback));
		// If no adapter is loaded, the first one is still asked to show so that it reports the
		// failure through the callback. The method then returns false.
		return false;
	}

	/**
	 * 插屏广告：开关打开，且距上次展示超过在线参数的间隔
	 */
	public boolean showInterstitialAd(Activity activity, Yodo1AdvertCallback callback) {
		List<AdapterAdvertBase> adapters = orderedAdapters(AdvertType.Interstitial);
		if (!checkShow(adapters, YOnlineConfigUtils.isTurnOnAdvertInterstitial(), AdvertType.Interstitial, callback)) {
			return false;
		}
		long now = System.currentTimeMillis();
		// A value of 0 means no interstitial has been shown yet, so the first call always passes.
		// For example, with an interval of 30000 and a last show 10000 ms ago, 10000 < 30000 is
		// true, so the call is refused.
		if (lastInterstitialTime > 0 && now - lastInterstitialTime < YOnlineConfigUtils.getIntervalAdvertInterstitial()) {
			YLog.d("Yodo1AdvertHelper, interstitial shown " + (now - lastInterstitialTime) + "ms ago, within the interval");
			callback.onAdError(new AdError(AdError.ErrorType.ERROR, "插屏广告间隔时间未到"), "");
			return false;
		}
		// The time is recorded before the adapter is called, so it counts even if that adapter
		// then fails to show.
		lastInterstitialTime = now;
		((AdInterstitialAdapterBase) adapters.get(0)).showInterstitialAdvert(activity, toVideoCallback(callback));
		return true;
	}

	/**
	 * Unlike showInterstitialAd, this has no interval check and does not touch
	 * lastInterstitialTime.
	 */
	public boolean showIapInterstitialAd(Activity activity, Yodo1AdvertCallback callback) {
		List<AdapterAdvertBase> adapters = orderedAdapters(AdvertType.Interstitial_iap);
		if (!checkShow(adapters, YOnlineConfigUtils.isTurnOnAdvertIapInterstitial(), AdvertType.Interstitial_iap, callback)) {
			return false;
		}
		((AdIapInterstitialAdapterBase) adapters.get(0)).showIapInterstitialAdvert(activity, toVideoCallback(callback));
		return true;
	}

	public boolean showBannerAd(Activity activity, Yodo1AdvertCallback callback) {
		List<AdapterAdvertBase> adapters = orderedAdapters(AdvertType.Banner);
		// Banner has no online switch; true is passed, so only an empty adapter list blocks it.
		if (!checkShow(adapters, true, AdvertType.Banner, callback)) {
			return false;
		}
		((AdBannerAdapterBase) adapters.get(0)).showBannerAdvert(activity, toVideoCallback(callback));
		return true;
	}

	/**
	 * 移除所有Banner适配器上标记为tag的Banner
	 */
	public boolean removeBannerAd(Activity activity, String tag) {
		List<AdapterAdvertBase> adapters = orderedAdapters(AdvertType.Banner);
		for (AdapterAdvertBase adapter : adapters) {
			((AdBannerAdapterBase) adapter).removeBannerAdvert(activity, tag);
		}
		// Returns true whenever a banner adapter exists, whether or not any of them had a banner
		// with that tag.
		return !adapters.isEmpty();
	}

	public boolean showSplashAd(Activity activity, Yodo1AdvertCallback callback) {
		List<AdapterAdvertBase> adapters = orderedAdapters(AdvertType.Splash);
		// Splash, like banner, has no online switch and is blocked only when no adapter exists.
		if (!checkShow(adapters, true, AdvertType.Splash, callback)) {
			return false;
		}
		((AdSplashAdapterBase) adapters.get(0)).showSplashAdvert(activity, toVideoCallback(callback));
		return true;
	}

	/**
	 * 没有适配器回调NO_SUPPORT，开关关闭回调ERROR；可以展示时返回true
	 */
	private boolean checkShow(List<AdapterAdvertBase> adapters, boolean turnOn, AdvertType type, Yodo1AdvertCallback callback) {
		// The empty check comes first, so when there is no adapter and the switch is off, the
		// callback gets NO_SUPPORT rather than ERROR.
		if (adapters.isEmpty()) {
			YLog.e("Yodo1AdvertHelper, no " + type + " advert adapter");
			callback.onAdError(new AdError(AdError.ErrorType.NO_SUPPORT), "");
			return false;
		}
		if (!turnOn) {
			YLog.e("Yodo1AdvertHelper, " + type + " advert is turned off online");
			callback.onAdError(new AdError(AdError.ErrorType.ERROR, type + "广告已关闭"), "");
			return false;
		}
		return true;
	}

	/**
	 * 某类型已加载的适配器，权重列表(先渠道，后默认)中的广告商依次在前，其余按加载顺序在后
	 */
	private List<AdapterAdvertBase> orderedAdapters(AdvertType type) {
		// The map's values are copied into a list so they can be reordered.
		List<AdapterAdvertBase> adapters = new ArrayList<AdapterAdvertBase>(Yodo1AdvertAdapterFactory.getInstance().getAdapters(type).values());
		String[] weight = YOnlineConfigUtils.getWeightAdvertForChannel(type, Yodo1GameUtils.getChannelCode());
		// An empty channel list falls back to the default weight list.
		if (weight.length == 0) {
			weight = YOnlineConfigUtils.getWeightAdvertForDefault(type);
		}
		List<AdapterAdvertBase> result = new ArrayList<AdapterAdvertBase>();
		for (String code : weight) {
			for (AdapterAdvertBase adapter : adapters) {
				// The contains check stops a code that appears twice in the weights from adding
				// its adapter twice. For example, weights [b, a] with adapters a, b, c loaded give
				// b, a, c.
				if (code.equals(adapter.getAdvertCode()) && !result.contains(adapter)) {
					result.add(adapter);
				}
			}
		}
		// Adapters whose code is in neither weight list are appended in the factory map's order.
		for (AdapterAdvertBase adapter : adapters) {
			if (!result.contains(adapter)) {
				result.add(adapter);
			}
		}
		return result;
	}

	private List<AdapterAdvertBase> allAdapters() {
		List<AdapterAdvertBase> result = new ArrayList<AdapterAdvertBase>();
		// Covers every AdvertType, including types that have no adapter loaded.
		for (AdvertType type : AdvertType.values()) {
			result.addAll(Yodo1AdvertAdapterFactory.getInstance().getAdapters(type).values());
		}
		return result;
	}

	/**
	 * 把适配器的事件码、错误码转成AdEvent、AdError
	 */
	private Yodo1VideoCallback toVideoCallback(final Yodo1AdvertCallback callback) {
		return new Yodo1VideoCallback() {
			@Override
			public void onEvent(int eventCode, String advertCode) {
				// The mapping is done when the event arrives, so each adapter call gets its own
				// wrapper around the same caller callback.
				callback.onEvent(AdEvent.getEntry(eventCode), advertCode);
			}

			@Override
			public void onAdError(int errorCode, String message, String advertCode) {
				callback.onAdError(AdError.getEntry(errorCode, message), advertCode);
			}
		};
	}
}
