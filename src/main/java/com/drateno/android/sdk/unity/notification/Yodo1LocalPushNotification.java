/*
 * Schedules delayed local notifications through AlarmManager and cancels them by a caller-chosen
 * key. getInstance creates one shared instance. Its constructor takes the alarm service from the
 * Unity activity and dismisses every notification the app is currently showing. The push overloads
 * pack title, message, id and optional icon ids into a broadcast to
 * Yodo1LocalPushNotificationReceiver, which builds the visible notification when the alarm fires.
 * The key-to-PendingIntent map lives only in this instance, so cancellation only works for keys
 * pushed through it.
 */
package com.drateno.android.sdk.unity.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.drateno.android.sdk.unity.UnityYodo1SDK;

import java.util.Calendar;
import java.util.HashMap;

public class Yodo1LocalPushNotification {
	private static final String TAG = Yodo1LocalPushNotification.class .getSimpleName();
	private static Yodo1LocalPushNotification instance = null;

	private AlarmManager alarmManager = null;
	private HashMap<String, PendingIntent> mNotificationMap;
	
	public Yodo1LocalPushNotification() {
		// The activity is dereferenced directly here, so UnityYodo1SDK must already hold an
		// activity when getInstance is first called.
		alarmManager = (AlarmManager)UnityYodo1SDK.getActivity().getSystemService(Context.ALARM_SERVICE);
		mNotificationMap = new HashMap<String, PendingIntent>();
		clearAllNotification();
	}

	public static Yodo1LocalPushNotification getInstance() {
		if (instance == null) {
			instance = new Yodo1LocalPushNotification();
		}
		return instance;
	}
	
	
	/**
	 * alertTime is in seconds from now: alertTime 60 fires at the current wall-clock time plus
	 * 60000 ms; RTC does not wake a sleeping device, so delivery can wait until it wakes.
	 */
	public void pushNotification(String notificationKey, int notificationId, long alertTime, String title, String msg) {
		Activity activity = UnityYodo1SDK.getActivity();
		if (alarmManager != null && activity != null) {
			Intent myIntent = new Intent(activity, Yodo1LocalPushNotificationReceiver.class);
			myIntent.putExtra("title", title);
			myIntent.putExtra("msg", msg);
			myIntent.putExtra("id", notificationId);
			// The request code is notificationId; FLAG_UPDATE_CURRENT gives an existing PendingIntent
			// for that id these new extras.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			// A repeated key overwrites its map entry; a repeated notificationId yields a matching
			// PendingIntent, so set() replaces that earlier alarm instead of adding a second one.
			mNotificationMap.put(notificationKey, pendingIntent);
			alarmManager.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis()+alertTime*1000, pendingIntent);
		}
	}

	public void pushNotification(String notificationKey, int notificationId, long alertTime, int icon,int smallicon, String title, String msg) {
		Activity activity = UnityYodo1SDK.getActivity();
		if (alarmManager != null && activity != null) {
			Intent myIntent = new Intent(activity, Yodo1LocalPushNotificationReceiver.class);
			myIntent.putExtra("title", title);
			myIntent.putExtra("msg", msg);
			myIntent.putExtra("id", notificationId);
			// The receiver reads these icon extras; without them it falls back to drawables named
			// app_icon and push_icon.
			myIntent.putExtra("icon", icon);
			myIntent.putExtra("smallicon", smallicon);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			mNotificationMap.put(notificationKey, pendingIntent);
			alarmManager.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis()+alertTime*1000, pendingIntent);
		}
	}
	
	public void cancelNotification(String notificationKey, int notificationId) {
		// Lookup is by notificationKey alone; unknown keys are ignored, and a cancelled key is
		// removed from the map so it can be pushed again.
		PendingIntent pendingIntent = mNotificationMap.get(notificationKey);
		if (alarmManager != null && pendingIntent != null) {
			alarmManager.cancel(pendingIntent);
			mNotificationMap.remove(notificationKey);
		}
	}
	
	public void cancelNotification(String notificationKey, String notificationId){
		// parseInt throws NumberFormatException for a non-numeric id before any lookup happens.
		cancelNotification(notificationKey, Integer.parseInt(notificationId));
	}
	
	private void clearAllNotification() {
		NotificationManager notificationManager = (NotificationManager)UnityYodo1SDK.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}
}
