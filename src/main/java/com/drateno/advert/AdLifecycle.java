/*
 * Callbacks an advert adapter implements to receive the application's creation, each Activity
 * lifecycle step, new intents and activity results; the interface keeps no state and sets no call
 * order.
 */
package com.drateno.advert;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * 广告生命周期，Yodo1AdvertHelper把应用和Activity的生命周期转给每个已加载的广告适配器
 */
public interface AdLifecycle {

	void onCreateApplication(Application application);

	void onCreate(Activity activity);

	void onStart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onRestart(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Activity activity, Intent intent);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
