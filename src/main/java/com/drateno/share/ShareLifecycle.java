/*
 * Mirrors the Activity lifecycle plus the Application's onCreate. An implementer can start its
 * share library once per process and then follow each activity. onActivityResult and onNewIntent
 * carry whatever a share screen returns to the game.
 */
package com.drateno.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Lifecycle calls that Yodo1CoreHelper hands on to each share adapter.
 */
public interface ShareLifecycle {

	void onCreateApplication(Application application);

	void onCreate(Activity activity);

	void onStart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onRestart(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

	void onNewIntent(Activity activity, Intent intent);
}
