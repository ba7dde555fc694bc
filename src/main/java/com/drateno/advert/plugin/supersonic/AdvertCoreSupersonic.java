/*
 * A lazily created single instance that fills in the shared Supersonic app id from the basic
 * config when nothing has set it yet, then logs that id with the calling Activity.
 */
package com.drateno.advert.plugin.supersonic;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;

/**
 * Supersonic核心基类，各类Supersonic广告共用的初始化在此完成。<br>
 * 初始化时保证Supersonic广告ID已从配置中读出。
 */
public class AdvertCoreSupersonic {

	private static AdvertCoreSupersonic instance;

	private AdvertCoreSupersonic() {
	}

	public static AdvertCoreSupersonic getInstance() {
		if (instance == null) {
			instance = new AdvertCoreSupersonic();
		}
		return instance;
	}

	/**
	 * 初始化核心基类：没有经过onCreateApplication读取的广告ID在这里读取
	 */
	public void init(Activity activity) {
		// Only a null or empty id is read from config, so an id set earlier is kept and repeated
		// init calls do not read it again.
		if (TextUtils.isEmpty(AdConfigSupersonic.SUPERSONIC_ID)) {
			AdConfigSupersonic.SUPERSONIC_ID = Yodo1PropertiesUtils.getInstance().getBasicConfigValue(AdConfigSupersonic.KEY_SUPERSONIC_APP_ID);
		}
		YLog.d("Supersonic core init, appId = " + AdConfigSupersonic.SUPERSONIC_ID + ", activity = " + activity);
	}
}
