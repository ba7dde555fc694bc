/*
 * Small working replacement for UMeng's game analytics agent (not served here). Instead of
 * reporting to UMeng's servers it records each call it receives, in order, where a test or the
 * start can read it: each record is {method name, arguments...} without the Context argument,
 * e.g. {"onEvent", "level_up", {"level"="3"}} or {"pay", 0.99, 100.0, 4}.
 */
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMGameAgent {
    private static final List<Object[]> CALLS = new ArrayList<Object[]>();

    private static void record(Object... call) {
        synchronized (CALLS) {
            CALLS.add(call);
        }
    }

    /** The calls received so far, in order; a copy. */
    public static List<Object[]> calls() {
        synchronized (CALLS) {
            return new ArrayList<Object[]>(CALLS);
        }
    }

    /** The last call of the given method, or null. */
    public static Object[] lastCall(String method) {
        synchronized (CALLS) {
            for (int i = CALLS.size() - 1; i >= 0; i--) {
                if (CALLS.get(i)[0].equals(method)) {
                    return CALLS.get(i);
                }
            }
            return null;
        }
    }

    public static void clearCalls() {
        synchronized (CALLS) {
            CALLS.clear();
        }
    }

    public static void init(Context context) {
        record("init");
    }

    public static void setDebugMode(boolean debug) {
        record("setDebugMode", debug);
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent", eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("onEvent", eventId, new HashMap<String, String>(attributes));
    }

    public static void startLevel(String level) {
        record("startLevel", level);
    }

    public static void finishLevel(String level) {
        record("finishLevel", level);
    }

    public static void failLevel(String level) {
        record("failLevel", level);
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel", level);
    }

    public static void pay(double money, double coin, int source) {
        record("pay", money, coin, source);
    }

    public static void buy(String item, int number, double price) {
        record("buy", item, number, price);
    }

    public static void use(String item, int number, double price) {
        record("use", item, number, price);
    }

    public static void bonus(double coin, int trigger) {
        record("bonus", coin, trigger);
    }

    public static void onProfileSignIn(String userId) {
        record("onProfileSignIn", userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        record("onProfileSignIn", provider, userId);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }
}
