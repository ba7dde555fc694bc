package com.drateno.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.view.Yodo1SplashActivity;
import com.drateno.lootydungeon.Yodo1Activity;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.stubs.OpsStubServer;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app in Robolectric as Android does (the manifest's Application is created by the
 * runner; then the launcher splash runs until it starts the mainClassName activity), with the
 * operations server setting pointed at one stand-in server per JVM.
 */
public final class AppHarness {
    /**
     * One per JVM, started on first use; synchronized so that only one is ever started.
     */
    private static OpsStubServer server;

    private AppHarness() {
    }

    public static synchronized OpsStubServer server() {
        if (server == null) {
            server = OpsStubServer.start();
        }
        return server;
    }

    /** Launches Yodo1SplashActivity and returns the activity that it starts, created and resumed. */
    public static Yodo1Activity startGame() {
        Yodo1PropertiesUtils.getInstance().initProperties(RuntimeEnvironment.getApplication());
        Yodo1PropertiesUtils.getInstance().putBasicConfigValue("ops_base_url", server().baseUrl());
        // Each test is a new launch of the app: the splash runs once per process.
        Yodo1Builder.getInstance().splashIsLaunch = false;

        ActivityController<Yodo1SplashActivity> splash = Robolectric.buildActivity(Yodo1SplashActivity.class).setup();
        final ShadowActivity shadowSplash = shadowOf(splash.get());
        // A one-slot array, because the lambda cannot assign a local variable.
        final Intent[] started = new Intent[1];
        // The splash may start the main activity only after posted or delayed work, so the main
        // looper is run for up to 15 s.
        if (!waitFor(() -> (started[0] = shadowSplash.getNextStartedActivity()) != null, 15000)) {
            throw new AssertionError("the splash did not start the main activity");
        }
        // Paused before the next activity is created, in the order Android uses.
        splash.pause();
        try {
            // Taken from the started intent, so the class is whichever one the splash launched.
            Class<? extends Activity> main = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(main, started[0]).setup().get();
            // Stopped and destroyed only after the main activity is set up, again as Android does.
            splash.stop().destroy();
            // A ClassCastException here means the started activity is not a Yodo1Activity.
            return (Yodo1Activity) activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError("main activity not found: " + started[0], e);
        }
    }

    /** Runs the main looper and sleeps 10 ms between checks until cond holds or millis pass. */
    public static boolean waitFor(BooleanSupplier cond, long millis) {
        // Nanoseconds, e.g. 15000 ms gives 15,000,000,000 ns; comparing by subtraction stays right
        // if nanoTime wraps.
        long deadline = System.nanoTime() + millis * 1000000L;
        while (true) {
            // Runs before every check, so main-thread answers are in, and the condition is checked
            // at least once even when millis is 0.
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.nanoTime() - deadline > 0) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and reports the wait as failed.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Makes Android report the app's process as no longer in the foreground. */
    public static void putAppInBackground(Context context) {
        // IMPORTANCE_CACHED ranks below foreground.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), android.os.Process.myPid(), null);
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // Replaces the whole process list with this single entry.
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
    }

    /** The last message the UnityPlayer stand-in received for that method, or null. */
    public static String lastMessage(String method) {
        List<String[]> messages = UnityPlayer.messages();
        // Searched from the end, so the latest message wins.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (method.equals(messages.get(i)[1])) {
                return messages.get(i)[2];
            }
        }
        return null;
    }
}
