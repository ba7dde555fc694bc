/*
 * Turns an alarm broadcast scheduled by Yodo1LocalPushNotification into a status-bar notification,
 * but only while the app's process is not in the foreground. onReceive passes the intent to
 * doNotification. That method checks foreground state with isAppOnForeground and resolves the
 * launcher activity through getMainActivityName, so tapping the notification reopens the app. It
 * then fills a NotificationCompat builder from the intent's title, msg, id and icon extras. Any
 * exception while building is caught and printed, and no notification is posted.
 */
package com.drateno.android.sdk.unity.notification;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.List;

public class Yodo1LocalPushNotificationReceiver extends BroadcastReceiver{
	private static final String TAG = Yodo1LocalPushNotificationReceiver.class .getSimpleName();
	private NotificationManager mManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			Log.e(TAG, "Drateno Notification intent is null");
		}
		
		doNotification(context, intent);
	}
	
	
	
	private void doNotification(Context context, Intent intent) {
		mManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Foreground means a running process named exactly like the package with
		// IMPORTANCE_FOREGROUND; in that case the broadcast is dropped without a notification.
		if (!isAppOnForeground(context)) {
			try {
				// A missing id defaults to 1, so such notifications replace each other.
				int notifyID  = intent.getIntExtra("id", 1);        
		        // If the launcher class cannot be found, getMainActivityName returns "" and
		        // forName throws, which the catch below absorbs.
		        Class<?> clazz = Class.forName(getMainActivityName(context));
				Intent notificationIntent = new Intent(context.getApplicationContext(), clazz);
		        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the launcher activity
		        // to the front instead of stacking a new one.
		        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		        // Request code 0 is shared by every notification, so all of them reuse one content
		        // PendingIntent.
		        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
		        
		        // getIdentifier returns 0 when no drawable of that name exists; the extras
		        // override these defaults only when the scheduling call supplied icons.
		        int defaultIcon = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName());
				int icon        = intent.getIntExtra("icon", defaultIcon);
				
		        int defaultSmallIcon = context.getResources().getIdentifier("push_icon", "drawable", context.getPackageName());
				int smallicon        = intent.getIntExtra("smallicon", defaultSmallIcon);
				
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context);  
				
				builder.setSmallIcon(smallicon);
				builder.setContentTitle(intent.getStringExtra("title"));  
				builder.setContentText(intent.getStringExtra("msg"));
		        builder.setTicker(intent.getStringExtra("title"));
		        builder.setAutoCancel(true);  
		        builder.setContentIntent(pendingNotificationIntent);
		        builder.setDefaults(Notification.DEFAULT_SOUND);
		        builder.setWhen(System.currentTimeMillis());
		        builder.setNumber(1);
		        // The icon extra becomes the large image, while the small icon set above is what
		        // the status bar shows.
		        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
		        Notification notification = builder.build();
		        mManager.notify(notifyID,notification);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns "" rather than null when the package has no launch intent or the lookup fails.
	 */
	private String getMainActivityName(Context context) {	
		String ret = "";
		try {
			PackageManager packageManager = context.getApplicationContext().getPackageManager();
			Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
			ret = launchIntent.getComponent().getClassName();
		} catch (Exception e) {
		}
		return ret;
	}
	
	private boolean isAppOnForeground(Context context) {
		boolean ret = false;
		ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// A null process list is treated as background, so the notification is posted.
		if (appProcesses == null) {
			return false;
		}
		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				ret = true;
				break;
			}
		}
		return ret;
	}
	
}
