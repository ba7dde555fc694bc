/*
 * Checks the Unity notification bridge end to end under Robolectric. It starts the game, clears
 * two singletons so they bind to this test's activity, and registers a listener that drops every
 * message. It then pushes two notifications under different keys and ids, cancels one, and cancels
 * a key that was never pushed. Firing the remaining alarm with the app in the background must post
 * only the surviving id, with its title and small icon. Pushing a cancelled id again must post its
 * new text.
 */
package com.drateno.android.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.drateno.android.sdk.unity.notification.Yodo1LocalPushNotification;
import com.drateno.lootydungeon.R;
import com.drateno.lootydungeon.Yodo1Activity;
import com.drateno.testsupport.AppHarness;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The Unity bridge's notifications, pushed and cancelled by key. */
@RunWith(RobolectricTestRunner.class)
public class UnityNotificationTest {

    /** As in a new process: an earlier test's singletons hold that test's activity. */
    private static void forgetInstance(Class<?> singleton) throws Exception {
        // getDeclaredField throws if the class declares no field of that name, which fails the
        // test, and the null target works only for a static field.
        Field f = singleton.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Test
    public void pushSchedulesByKeyCancelRemovesOnlyThatKeyAndAlarmPostsWithIcons() throws Exception {
        Yodo1Activity game = AppHarness.startGame();
        // The resets come after the game starts and before onCreate, so the bridge fetched below
        // cannot be one left by an earlier test that still holds that test's activity.
        forgetInstance(UnityYodo1Notification.class);
        forgetInstance(Yodo1LocalPushNotification.class);
        UnityYodo1SDK.onCreate(game, new UnityYodo1MessageListener() {
            @Override
            public void unitySendMessage(String object, String method, String message) {
            }
        });
        ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
        UnityYodo1Notification bridge = UnityYodo1Notification.getInstance();

        bridge.setIcon(R.drawable.app_icon, R.drawable.small_icon);
        // The second argument is the id that the notification manager is later queried with: 7
        // here and 8 for the weekly push.
        bridge.pushNotification("daily", "7", "60", "Daily chest", "Come and open it");
        bridge.pushNotification("weekly", "8", "600", "Weekly boss", "The boss is back");
        bridge.cancelNotification("daily", "7");
        // Cancelling an unknown key must neither throw nor touch the weekly alarm, which the count
        // of one below checks.
        bridge.cancelNotification("unknown", "9");

        assertEquals(1, alarms.getScheduledAlarms().size());
        AppHarness.putAppInBackground(game);
        // Only the weekly alarm is left to fire, so this posting belongs to id 8.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling the main looper runs the work the alarm handed to it before the notification
        // manager is read.
        shadowOf(game.getMainLooper()).idle();

        NotificationManager notifications = game.getSystemService(NotificationManager.class);
        assertNull(shadowOf(notifications).getNotification(7));
        Notification posted = shadowOf(notifications).getNotification(8);
        assertEquals("Weekly boss", shadowOf(posted).getContentTitle().toString());
        // The second argument given to setIcon is the one that becomes the posted notification's
        // small icon resource.
        assertEquals(R.drawable.small_icon, posted.getSmallIcon().getResId());

        // An id pushed again carries its new text.
        bridge.pushNotification("daily", "7", "60", "Double chest", "Two chests today");
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(game.getMainLooper()).idle();
        assertEquals("Double chest", shadowOf(shadowOf(notifications).getNotification(7)).getContentTitle().toString());
    }
}
