/*
 * Stand-in banner adapter of the "Stub" advert code (ad service: plain stand-in that lets
 * the code run). The ad itself is com.drateno.stubs.StubAdvert.
 */
package com.drateno.advert.banner.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drateno.advert.banner.AdBannerAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.stubs.StubAdvert;

public class AdvertAdapterStub extends AdBannerAdapterBase {

	private final StubAdvert advert = new StubAdvert();

	@Override
	public void showBannerAdvert(Activity activity, Yodo1VideoCallback callback) {
		advert.showBanner(callback);
	}

	@Override
	public void removeBannerAdvert(Activity activity, String tag) {
		advert.removeBanner(tag);
	}

	@Override
	public String getAdvertCode() {
		return StubAdvert.CODE;
	}

	@Override public void onCreate(Activity activity) {}
	@Override public void onCreateApplication(Application application) {}
	@Override public void onStart(Activity activity) {}
	@Override public void onResume(Activity activity) {}
	@Override public void onPause(Activity activity) {}
	@Override public void onRestart(Activity activity) {}
	@Override public void onStop(Activity activity) {}
	@Override public void onDestroy(Activity activity) {}
	@Override public void onNewIntent(Activity activity, Intent intent) {}
	@Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
}
