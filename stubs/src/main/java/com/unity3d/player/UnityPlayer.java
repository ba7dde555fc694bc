/*
 * Stand-in for the Unity engine's UnityPlayer (plain stand-in; the engine is not rebuilt).
 * Written from this project's callers: the only member used is UnitySendMessage, which in the
 * engine delivers a message to a C# game object. Here each call is printed and kept in order, so
 * that a test or the start, playing the engine's part, can read what the Java side sent.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    private static final List<String[]> MESSAGES = new ArrayList<String[]>();

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnityPlayer.UnitySendMessage(" + object + ", " + method + ", " + message + ")");
        synchronized (MESSAGES) {
            MESSAGES.add(new String[]{object, method, message});
        }
    }

    /** The messages sent so far, in order, each as {object, method, message}; a copy. */
    public static List<String[]> messages() {
        synchronized (MESSAGES) {
            return new ArrayList<String[]>(MESSAGES);
        }
    }

    public static void clearMessages() {
        synchronized (MESSAGES) {
            MESSAGES.clear();
        }
    }
}
