/*
 * Unity-facing wrapper over Yodo1LocalPushNotification that stores the icon pair set by setIcon
 * and attaches it to every notification it schedules. Call setIcon before pushNotification, or
 * both icons are passed as 0.
 */
package com.drateno.android.sdk.unity;

import com.drateno.android.sdk.unity.notification.Yodo1LocalPushNotification;

public class UnityYodo1Notification {
	private static final String TAG = UnityYodo1Notification.class.getSimpleName();

	private static UnityYodo1Notification instance = null;
	private int mIcon;
	private int smallIcon;

	public UnityYodo1Notification() {
		Yodo1LocalPushNotification.getInstance();
	}

	//初始化判断
	public static UnityYodo1Notification getInstance() {
		if (instance == null) {
			instance = new UnityYodo1Notification();
		}

		return instance;
	}

	public void setIcon(int icon, int smallicon) {
		mIcon = icon;
		smallIcon = smallicon;
	}

	public void pushNotification(String notificationKey, String notificationId, String alertTime, String title, String msg) {
		// Both ids arrive as strings; a non-numeric notificationId or alertTime throws
		// NumberFormatException to the caller.
		Yodo1LocalPushNotification.getInstance().pushNotification(notificationKey, Integer.parseInt(notificationId), Long.parseLong(alertTime), mIcon, smallIcon, title, msg);
	}

	public void cancelNotification(String notificationKey, String notificationId) {
		Yodo1LocalPushNotification.getInstance().cancelNotification(notificationKey, notificationId);
	}
}
