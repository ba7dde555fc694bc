/*
 * Checks the start path. The runner creates the manifest's Application, which must be a
 * UnityApplication, and the splash hands over to the game activity. initSDK returns a bitmask of
 * enabled features and leads to a product query and a login reply. A second test checks that a
 * splash created again in the same process finishes at once and starts nothing.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.drateno.android.sdk.unity.UnityApplication;
import com.drateno.android.sdk.view.Yodo1SplashActivity;
import com.drateno.testsupport.AppHarness;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application, the splash handing over to Yodo1Activity, and initSDK. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void splashStartsGameAndInitSdkSwitchesOnEveryGooglePlayFeature() throws Exception {
        UnityPlayer.clearMessages();
        assertTrue(RuntimeEnvironment.getApplication() instanceof UnityApplication);

        final Yodo1Activity game = AppHarness.startGame();
        long code = game.initSDK();

        // The expected code is the bitwise OR of six switch constants, so initSDK must set each of
        // those bits and no other.
        assertEquals(Yodo1Activity.PLATFORM_SWITCH_KTPLAY | Yodo1Activity.PLATFORM_SWITCH_GOOGLEPLAY_SERVICE
                | Yodo1Activity.PLATFORM_SWITCH_LEADERBOARD | Yodo1Activity.PLATFORM_SWITCH_ACHIEVEMENT
                | Yodo1Activity.PLATFORM_SWITCH_CLOUDSAVE | Yodo1Activity.PLATFORM_SWITCH_RECORDING, code);
        // Store readiness and the login reply both arrive after initSDK returns, so each is polled
        // for up to 10 s.
        assertTrue("product query", AppHarness.waitFor(game::isPlatformStoreReady, 10000));
        assertTrue(AppHarness.waitFor(() -> AppHarness.lastMessage("KTPlayOnLoginResult") != null, 10000));
        assertTrue(new JSONObject(AppHarness.lastMessage("KTPlayOnLoginResult")).getBoolean("isSuccess"));
    }

    @Test
    public void secondLaunchInSameProcessClosesSplashAndStartsNothing() {
        // This first launch runs the splash through to the game activity, so the splash built next
        // is the second in this process.
        AppHarness.startGame();

        Yodo1SplashActivity again = Robolectric.buildActivity(Yodo1SplashActivity.class).setup().get();

        assertTrue(again.isFinishing());
        // The condition never holds, so this only idles the looper for 300 ms, giving a delayed
        // start the chance to happen before the check that none did.
        AppHarness.waitFor(() -> false, 300);
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
