package com.drateno.start;

import com.drateno.lootydungeon.Yodo1Activity;
import com.drateno.stubs.OpsStubServer;
import com.drateno.testsupport.AppHarness;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the game in Robolectric, which stands for Android, and plays the Unity engine's
 * first call. Android creates the manifest's Application and the launcher splash, which starts
 * the mainClassName activity; the engine then calls initSDK(). The operations server is the
 * stand-in from stubs/ on 127.0.0.1. Run with:
 * mvn -q test -Dtest=StartGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() {
        OpsStubServer server = AppHarness.server();
        // Other code reaches this server only through this URL.
        System.out.println("Operations server stand-in: " + server.baseUrl());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

        Yodo1Activity game = AppHarness.startGame();
        System.out.println("The splash started: " + game.getClass().getName());

        // Plays the engine's first call; the code is printed in hex as returned.
        long switchCode = game.initSDK();
        System.out.println("initSDK() switch code: 0x" + Long.toHexString(switchCode));

        // The result is not checked: this run prints the state either way.
        AppHarness.waitFor(() -> game.isPlatformStoreReady() && AppHarness.lastMessage("KTPlayOnLoginResult") != null, 10000);
        System.out.println("Store ready: " + game.isPlatformStoreReady() + ", version " + game.getVersion());
        System.out.println("UnityPlayer messages:");
        for (String[] m : UnityPlayer.messages()) {
            System.out.println("  " + m[0] + " / " + m[1] + ": " + m[2]);
        }
        // AppHarness.server() keeps returning this same instance afterwards.
        server.stop();
    }
}
