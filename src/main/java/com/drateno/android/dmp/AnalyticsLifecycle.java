/*
 * Callbacks an analytics adapter implements to receive the application's creation, each Activity
 * lifecycle step, activity results and new intents; the interface holds no state of its own.
 */
package com.drateno.android.dmp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * 统计生命周期，Yodo1AnalyticsHelper把Activity的生命周期转给每个已加载的统计适配器
 */
public interface AnalyticsLifecycle {

	void onCreateApplication(Application app);

	void onCreate(Activity act);

	void onStart(Activity act);

	void onResume(Activity act);

	void onPause(Activity act);

	void onRestart(Activity act);

	void onStop(Activity act);

	void onDestroy(Activity act);

	void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

	void onNewIntent(Activity act, Intent intent);
}
