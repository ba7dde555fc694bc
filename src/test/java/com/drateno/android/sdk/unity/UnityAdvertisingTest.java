/*
 * Checks the Unity bridge's ad calls end to end. startBridge clears the online config params,
 * starts the game and installs a listener that turns each JSON message into "method resulType code
 * advertCode"; the tests then compare those lines. Online params switch ad types on and off by
 * keys that end in the app version. Clearing them before and after each test keeps one test's
 * switches out of the next. The tests wait on the list instead of sleeping, because events arrive
 * asynchronously.
 */
package com.drateno.android.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.lootydungeon.Yodo1Activity;
import com.drateno.testsupport.AppHarness;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UnityYodo1Advertising as the engine calls it after UnityYodo1SDK.onCreate. */
@RunWith(RobolectricTestRunner.class)
public class UnityAdvertisingTest {

    /**
     * Upper bound in milliseconds for each waitFor; a wait ends as soon as its condition holds.
     */
    private static final long WAIT = 10000;

    /** Each message the bridge sends to the engine, as "method resulType code advertCode". */
    private final List<String> sent = new ArrayList<String>();
    private Yodo1Activity game;
    private UnityYodo1Advertising ads;

    @Before
    public void startBridge() {
        OnlineConfigAgent.getInstance().clearConfigParams();
        game = AppHarness.startGame();
        UnityYodo1SDK.onCreate(game, (object, method, message) -> {
            try {
                JSONObject json = new JSONObject(message);
                synchronized (sent) {
                    // advertCode is empty when no ad network answered, which is why some expected
                    // lines end in a space.
                    sent.add(method + " " + json.getInt("resulType") + " " + json.getInt("code") + " " + json.getString("advertCode"));
                }
            } catch (Exception e) {
                // A message that is not the expected JSON fails the test, with the raw text
                // attached.
                throw new AssertionError(message, e);
            }
        });
        ads = UnityYodo1Advertising.getInstance();
    }

    @After
    public void clearParams() {
        OnlineConfigAgent.getInstance().clearConfigParams();
    }

    /**
     * Returns a copy taken under the lock, so checks can iterate while callbacks keep adding.
     */
    private List<String> sent() {
        synchronized (sent) {
            return new ArrayList<String>(sent);
        }
    }

    @Test
    public void rewardVideoSendsEachEventWithTheVideoFlag() {
        // The video may not be ready at start, so the test waits for hasAdVideo before showing it.
        assertTrue(AppHarness.waitFor(ads::hasAdVideo, WAIT));

        ads.showRewardVideo("GameObject", "Video");

        // lastIndexOf lets repeated events pass while still requiring a code 0 after the first
        // code 5.
        assertTrue(AppHarness.waitFor(() -> sent().contains("Video 1002 5 Supersonic")
                && sent().lastIndexOf("Video 1002 0 Supersonic") > sent().indexOf("Video 1002 5 Supersonic"), WAIT));
        assertTrue("display", sent().contains("Video 1002 4 Supersonic"));
    }

    @Test
    public void rewardVideoWithNoVideoAnswersErrorWithoutShowing() {
        // Turning the video key off for the running version makes hasAdVideo false. The show then
        // answers once, with code 1 and no network.
        OnlineConfigAgent.getInstance().setConfigParam("Video_All_" + YOnlineConfigUtils._versionName, "off");
        assertFalse(ads.hasAdVideo());

        ads.showRewardVideo("GameObject", "Video");

        assertTrue(AppHarness.waitFor(() -> !sent().isEmpty(), WAIT));
        assertEquals("[Video 1002 1 ]", sent().toString());
    }

    @Test
    public void adTypesAnswerThroughTheStandInWithTheirFlag() {
        // Only the IAP interstitial is switched on. The plain interstitial, with no param set,
        // answers code 1 and no network.
        OnlineConfigAgent.getInstance().setConfigParam("IapInterstitial_All_" + YOnlineConfigUtils._versionName, "on");
        ads.showInterstitialAd("GameObject", "Interstitial");
        ads.showIapInterstitialAd("GameObject", "IapInterstitial");
        ads.SplashAd("GameObject", "Splash");
        ads.showBannerAd("GameObject", "Banner");

        List<String> expected = Arrays.asList("Interstitial 1003 1 ", "IapInterstitial 1004 4 Stub", "IapInterstitial 1004 0 Stub",
                "Splash 1005 4 Stub", "Splash 1005 0 Stub", "Banner 1001 4 Stub");
        assertTrue(sent().toString(), AppHarness.waitFor(() -> sent().containsAll(expected), WAIT));
        // containsAll ignores order, so the splash's show-before-close order is checked separately
        // here.
        assertTrue("closed after shown", sent().indexOf("Splash 1005 4 Stub") < sent().indexOf("Splash 1005 0 Stub"));

        ads.removeBannerAd();
        assertTrue(AppHarness.waitFor(() -> sent().contains("Banner 1001 0 Stub"), WAIT));
        // The second removal has nothing to close: after a short wait the list has grown only by
        // the one close line.
        ads.removeBannerAd();
        // A condition that never holds turns waitFor into a plain 100 ms pause; its false result
        // is ignored.
        AppHarness.waitFor(() -> false, 100);
        assertEquals("no banner left to remove", expected.size() + 1, sent().size());
    }
}
