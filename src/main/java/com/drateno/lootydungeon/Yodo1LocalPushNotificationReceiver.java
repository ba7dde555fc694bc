/*
 * Handles a broadcast by posting a notification built from the intent's "title", "msg" and "id"
 * extras, which opens the app's launch activity when tapped. It does this only while the app is
 * not in the foreground, and any failure on the way is caught and printed.
 */
package com.drateno.lootydungeon;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.drateno.sdk.kit.SysUtils;

public class Yodo1LocalPushNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GameUtils.log("Yodo1LocalPushNotificationReceiver onReceive");

        if (intent == null){
            GameUtils.log("Drateno Notification intent is null");
        }

        doNotification(context, intent);
    }

    private void doNotification(Context context, Intent intent) {
        GameUtils.log("Yodo1LocalPushNotificationReceiver doNotification");
        NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        boolean appOnForeground = SysUtils.isAppOnForeground(context);
        try {
            // When the app is in the foreground, no notification is shown.
            if (!appOnForeground) {
                // An empty name from getMainActivityName makes forName throw, which is caught
                // below, so no notification is shown.
                Class<?> clazz = Class.forName(getMainActivityName(context));
                Intent backIntent = new Intent(context.getApplicationContext(), clazz);
                // These flags bring an existing instance of the activity forward instead of
                // stacking a new one.
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
                // PendingIntent, which is updated each time.
                PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, backIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                int icon = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName());

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                // From Lollipop on, the status bar uses the separate small_icon drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setSmallIcon(R.drawable.small_icon);
                } else {
                    builder.setSmallIcon(R.drawable.app_icon);
                }
                builder.setContentTitle(intent.getStringExtra("title"));
                builder.setContentText(intent.getStringExtra("msg"));
                builder.setTicker(intent.getStringExtra("title"));
                builder.setAutoCancel(true);
                builder.setContentIntent(pendingNotificationIntent);
                builder.setDefaults(Notification.DEFAULT_SOUND);
                builder.setWhen(System.currentTimeMillis());
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));

                // The id defaults to 0, and a later broadcast with the same id replaces the
                // earlier notification.
                mManager.notify(intent.getIntExtra("id", 0), builder.getNotification());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the class name of the package's launch activity, or "" if any step fails, such as
     * when the package has no launch intent.
     */
    private String getMainActivityName(Context context) {
        String ret = "";
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            Intent it = packageManager.getLaunchIntentForPackage(context.getPackageName());
            ComponentName cn = it.getComponent();
            ret = cn.getClassName();
        } catch (Exception e) {
        }
        return ret;
    }

}
