/*
 * Checks local notifications. pushNotification schedules an RTC alarm that many seconds ahead, and
 * the alarm's receiver posts a notification only while the app is not in the foreground. The
 * notification opens the splash when tapped, and cancelAllNotification removes both pending alarms
 * and posted notifications. Alarms are fired by hand through ShadowAlarmManager, and the main
 * looper is idled so the broadcast is handled before the checks.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.drateno.android.sdk.view.Yodo1SplashActivity;
import com.drateno.testsupport.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The alarm that pushNotification sets, the receiver posting it, cancelAllNotification. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

    @Test
    public void alarmPostsNotificationInBackgroundAndCancelAllClearsEverything() {
        Yodo1Activity game = AppHarness.startGame();
        ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));
        NotificationManager notifications = game.getSystemService(NotificationManager.class);
        // Read before the call, so the trigger time can be compared with now plus the delay.
        long before = System.currentTimeMillis();

        game.pushNotification("Energy full", "Your heroes are rested", 3600);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        // 3600 s becomes 3,600,000 ms after before, so with before at 1,000 the trigger should be
        // near 3,601,000; the 60 s tolerance absorbs the time between reading the clock and
        // scheduling.
        assertTrue(Math.abs(alarm.triggerAtTime - (before + 3600 * 1000L)) < 60000);
        // Without this the receiver finds the game in the foreground and posts nothing, as the
        // second test shows.
        AppHarness.putAppInBackground(game);
        alarms.fireAlarm(alarm);
        // Idling the main looper runs the receiver for the fired alarm before the notification is
        // looked up.
        shadowOf(game.getMainLooper()).idle();

        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("Energy full", shadowOf(posted).getContentTitle().toString());
        assertEquals("Your heroes are rested", shadowOf(posted).getContentText().toString());
        // The content intent targets the splash, so tapping the notification goes through the
        // normal start path.
        assertEquals(Yodo1SplashActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second alarm is scheduled just before cancelling, so cancelAllNotification must clear
        // a pending alarm as well as the posted notification.
        game.pushNotification("Chest ready", "Open it", 60);
        game.cancelAllNotification();

        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void receiverPostsNothingWhileGameIsInFront() {
        Yodo1Activity game = AppHarness.startGame();
        ShadowAlarmManager alarms = shadowOf(game.getSystemService(AlarmManager.class));

        // The game stays resumed here, so the app counts as in the foreground; the alarm is fired
        // by hand at once, whatever its one-second delay.
        game.pushNotification("Energy full", "Your heroes are rested", 1);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(game.getMainLooper()).idle();

        assertEquals(0, shadowOf(game.getSystemService(NotificationManager.class)).size());
    }
}
