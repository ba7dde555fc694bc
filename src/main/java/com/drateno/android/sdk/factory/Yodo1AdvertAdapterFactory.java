/*
 * Lazily created singleton that loads ad adapters by reflection and keeps them in one map per ad
 * type, keyed by each adapter's advert code. initAdvertAdapters must run before getAdapters
 * returns anything. It reads the comma-separated advert_code config parameter and, for each entry,
 * tries the class named by appending that entry to a per-type class-name prefix. Classes that
 * cannot be loaded, do not extend the expected base, or cannot be instantiated are skipped without
 * logging, so each map holds only the channels actually present.
 */
package com.drateno.android.sdk.factory;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.banner.AdBannerAdapterBase;
import com.drateno.advert.interstitial.AdIapInterstitialAdapterBase;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.splash.AdSplashAdapterBase;
import com.drateno.advert.video.AdVideoAdapterBase;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告代理类工厂，创建广告的时返回实例
 */
public class Yodo1AdvertAdapterFactory {

    private static Yodo1AdvertAdapterFactory instance;

    public static Yodo1AdvertAdapterFactory getInstance() {
        if (null == instance) {
            instance = new Yodo1AdvertAdapterFactory();
        }
        return instance;
    }

    public enum AdvertType {
        Interstitial, Interstitial_iap, Video, Banner, Splash
    }

    /**
     * Each map is filled by initAdvertAdapters and handed out as-is by getAdapters, so callers see
     * and can modify the live map.
     */
    private Map<String, AdapterAdvertBase> _InterstitialAdapters = new HashMap<>();

    private Map<String, AdapterAdvertBase> _VideoAdapters = new HashMap<>();

    private Map<String, AdapterAdvertBase> _BannerAdapters = new HashMap<>();

    private Map<String, AdapterAdvertBase> _SplashAdapters = new HashMap<>();

    private Map<String, AdapterAdvertBase> _IapInterstitialAdapters = new HashMap<>();

    private static final String PACKAGE_NAME_SPLASH = "com.drateno.advert.splash.channel.AdvertAdapter";

    private static final String PACKAGE_NAME_INTERSTITIAL = "com.drateno.advert.interstitial.channel.AdvertAdapter";

    private static final String PACKAGE_NAME_VIDEO = "com.drateno.advert.video.channel.AdvertAdapter";

    private static final String PACKAGE_NAME_BANNER = "com.drateno.advert.banner.channel.AdvertAdapter";

    private static final String PACKAGE_NAME_INTERSTITIAL_IAP = "com.drateno.advert.interstitial_iap.channel.AdvertAdapter";

    private Yodo1AdvertAdapterFactory() {
    }

    /**
     * Returns the live map for the type. It returns null only when type is null, since every
     * AdvertType constant has a branch.
     */
    public Map<String, AdapterAdvertBase> getAdapters(AdvertType type) {
        return type == AdvertType.Interstitial ? _InterstitialAdapters : type == AdvertType.Video ? _VideoAdapters
                : type == AdvertType.Banner ? _BannerAdapters : type == AdvertType.Splash ? _SplashAdapters
                : type == AdvertType.Interstitial_iap ? _IapInterstitialAdapters : null;
    }

    public void initAdvertAdapters(Context activity) {

        // Each entry ties a class-name prefix to the base class its adapters must extend and to
        // the map it fills.
        AdvertTypeBean[] advertBean = new AdvertTypeBean[]{
                new AdvertTypeBean(AdvertType.Interstitial, PACKAGE_NAME_INTERSTITIAL, AdInterstitialAdapterBase.class, _InterstitialAdapters),
                new AdvertTypeBean(AdvertType.Video, PACKAGE_NAME_VIDEO, AdVideoAdapterBase.class, _VideoAdapters),
                new AdvertTypeBean(AdvertType.Banner, PACKAGE_NAME_BANNER, AdBannerAdapterBase.class, _BannerAdapters),
                new AdvertTypeBean(AdvertType.Splash, PACKAGE_NAME_SPLASH, AdSplashAdapterBase.class, _SplashAdapters),
                new AdvertTypeBean(AdvertType.Splash, PACKAGE_NAME_INTERSTITIAL_IAP, AdIapInterstitialAdapterBase.class, _IapInterstitialAdapters),
        };
        for (int i = 0; i < advertBean.length; i++) {
            initAdvertAdapter(activity, advertBean[i]);
        }
    }

    private void initAdvertAdapter(Context activity, AdvertTypeBean advertType) {

        // The same advert_code list is read for every ad type, so each code is tried against all
        // five prefixes; e.g. "Abc,Xyz" with the video prefix tries
        // ...video.channel.AdvertAdapterAbc and ...video.channel.AdvertAdapterXyz.
        String classStr = Yodo1GameUtils.getConfigParameter("advert_code");
        if (TextUtils.isEmpty(classStr)) {
            return;
        }

        // Entries are not trimmed, so a space after a comma becomes part of the class name, and
        // Class.forName then fails for that entry.
        String[] classArray = classStr.split(",");
        for (int i = 0; i < classArray.length; i++) {
            try {

                String classFullName = advertType.packageName + classArray[i];

                Class<?> clz = Class.forName(classFullName);

                if (clz != null) {
                    // asSubclass throws ClassCastException when the class does not extend the
                    // type's base class; the catch below turns that into skipping the entry.
                    clz.asSubclass(advertType.clz);
                    AdapterAdvertBase instance = (AdapterAdvertBase) clz.newInstance();
                    // Adapters are keyed by their own reported code, so when two classes report
                    // the same code only the later one stays in the map.
                    advertType.adapters.put(instance.getAdvertCode(), instance);
                    YLog.i("AdvertAdapterFactory --- 实例化广告" + classFullName + ", 地址 = " + instance);
                }

            } catch (Exception e) {
            }
        }

    }

    private class AdvertTypeBean {

        public Class<?> clz;
        public String packageName;
        public AdvertType advertType;

        public Map<String, AdapterAdvertBase> adapters;

        public AdvertTypeBean(AdvertType type, String fullPackageName, Class<?> clz,
                              Map<String, AdapterAdvertBase> adapter) {
            this.advertType = type;
            this.packageName = fullPackageName;
            this.clz = clz;
            this.adapters = adapter;
        }
    }

}
