/*
 * Stand-in for the KTPlay community SDK's entry point (community service: plain stand-in that
 * lets the code run). Once started with an app key it is enabled; showing the community screen
 * reports it appearing and then disappearing; an interstitial notification that was requested is
 * then available, and showing it reports it appearing and finishing. Listeners are called on the
 * main thread.
 */
package com.ktplay.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kryptanium.util.KTLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps all state in static fields: startWithAppKey with a context, key and secret sets the
 * started flag, which gates show and the interstitial calls, while the listener setters only store
 * their argument and results are posted to the main thread.
 */
public class KTPlay {
    private static final String TAG = "KTPlay";

    public interface OnDeepLinkListener {
        void onDeepLink(String linkScheme);
    }

    public interface OnAppearListener {
        void onAppear();
    }

    public interface OnDisappearListener {
        void onDisappear();
    }

    public interface OnDispatchRewardsListener {
        void onDispatchRewards(ArrayList<KTRewardItem> rewards);
    }

    public interface OnActivityStatusChangedListener {
        void onActivityChanged(boolean hasNewActivityStatus);
    }

    public enum KTInterstialNotificationEvent {
        KTInterstialNotificationWillAppear,
        KTInterstialNotificationDidFinish,
        KTInterstialNotificationDidCancel
    }

    public interface OnInterstialNotificationEventListener {
        void onIntersitialNotificationEvent(String identifier, KTInterstialNotificationEvent event);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> interstitials = new HashSet<String>();
    private static volatile boolean started;
    private static volatile boolean notificationEnabled = true;
    private static volatile boolean paused;
    /**
     * The deep-link, rewards and activity-status listeners are stored but never called in this
     * stub, unlike KTPlay, which calls them on those community events.
     */
    private static OnDeepLinkListener deepLinkListener;
    private static OnAppearListener appearListener;
    private static OnDisappearListener disappearListener;
    private static OnDispatchRewardsListener dispatchRewardsListener;
    private static OnActivityStatusChangedListener activityStatusChangedListener;

    public static void startWithAppKey(Context context, String appKey, String appSecret) {
        started = context != null && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        KTLog.d(TAG, "startWithAppKey " + appKey + " -> " + (started ? "enabled" : "disabled"));
    }

    static boolean isStarted() {
        return started;
    }

    public static boolean isEnabled() {
        return started;
    }

    public static void setNotificationEnabled(boolean enabled) {
        notificationEnabled = enabled;
    }

    public static void setOnDeepLinkListener(OnDeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public static void setOnAppearListener(OnAppearListener listener) {
        appearListener = listener;
    }

    public static void setOnDisappearListener(OnDisappearListener listener) {
        disappearListener = listener;
    }

    public static void setOnDispatchRewardsListener(OnDispatchRewardsListener listener) {
        dispatchRewardsListener = listener;
    }

    public static void setOnActivityStatusChangedListener(OnActivityStatusChangedListener listener) {
        activityStatusChangedListener = listener;
    }

    /** Shows the community screen; the stand-in has no screen, so it appears and is closed. */
    public static void show() {
        if (!started) {
            KTLog.d(TAG, "show: not started");
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (appearListener != null) {
                    appearListener.onAppear();
                }
                if (disappearListener != null) {
                    disappearListener.onDisappear();
                }
            }
        });
    }

    public static void requestInterstialNotification(String identifier) {
        if (started) {
            synchronized (interstitials) {
                interstitials.add(identifier);
            }
        }
    }

    public static boolean hasInterstialNotification(String identifier) {
        synchronized (interstitials) {
            return interstitials.contains(identifier);
        }
    }

    /** Shows a requested notification once: it appears, then finishes; without one it is cancelled. */
    public static void showInterstitialNotification(final String identifier, final OnInterstialNotificationEventListener listener) {
        final boolean available;
        synchronized (interstitials) {
            available = started && !paused && interstitials.remove(identifier);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (available) {
                    listener.onIntersitialNotificationEvent(identifier, KTInterstialNotificationEvent.KTInterstialNotificationWillAppear);
                    listener.onIntersitialNotificationEvent(identifier, KTInterstialNotificationEvent.KTInterstialNotificationDidFinish);
                } else {
                    listener.onIntersitialNotificationEvent(identifier, KTInterstialNotificationEvent.KTInterstialNotificationDidCancel);
                }
            }
        });
    }

    public static void onResume(Activity activity) {
        paused = false;
    }

    public static void onPause(Activity activity) {
        paused = true;
    }
}
