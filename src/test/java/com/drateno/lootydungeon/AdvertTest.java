/*
 * Exercises ads through the game activity and Yodo1Advert, with online parameters set in
 * OnlineConfigAgent and messages to Unity recorded by UnityPlayer. Each test starts from a cleared
 * config and message list, and parameters are cleared again afterwards. The video tests wait for a
 * loaded video and then check the ShowVideoAdCallBack results for a normal show, a show while
 * paused, and a show after the online switch turns video off. The interstitial test checks the
 * online switch, the interval between interstitials, and that a weight list of network codes picks
 * which registered adapter shows. Recorder logs the callbacks, and Interstitial is a network that
 * displays immediately.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.interstitial.AdInterstitialAdapterBase;
import com.drateno.advert.video.Yodo1VideoCallback;
import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.factory.Yodo1AdvertAdapterFactory;
import com.drateno.android.sdk.open.Yodo1Advert;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.testsupport.AppHarness;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rewarded video and interstitial through Yodo1Activity, and the online ad rules. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    /**
     * Milliseconds; each waitFor allows up to ten seconds.
     */
    private static final long WAIT = 10000;

    private Yodo1Activity game;

    @Before
    public void start() {
        // Cleared before the game starts so startup sees no switches left by another test.
        OnlineConfigAgent.getInstance().clearConfigParams();
        game = AppHarness.startGame();
        // Cleared after startup so only messages caused by the test are counted.
        UnityPlayer.clearMessages();
    }

    @After
    public void clearParams() {
        OnlineConfigAgent.getInstance().clearConfigParams();
    }

    private static void online(String key, String value) {
        // The key is the name followed by the version name, for example "Video_All_" plus the
        // version.
        OnlineConfigAgent.getInstance().setConfigParam(key + YOnlineConfigUtils._versionName, value);
    }

    /** The "result" of each ShowVideoAdCallBack message, in order. */
    private static List<Boolean> videoResults() {
        List<Boolean> results = new ArrayList<Boolean>();
        for (String[] m : UnityPlayer.messages()) {
            if ("ShowVideoAdCallBack".equals(m[1])) {
                // This is a plain substring check on the JSON text, so any message without exactly
                // "result":true, with no space, counts as false.
                results.add(m[2].contains("\"result\":true"));
            }
        }
        return results;
    }

    @Test
    public void videoIsReadyOnceLoadedAndShowReportsRewardThenClose() {
        assertTrue(AppHarness.waitFor(game::isVideoAdReady, WAIT));

        assertTrue(game.showVideoAd());

        assertTrue(AppHarness.waitFor(() -> videoResults().size() >= 2, WAIT));
        // Exactly two results: the reward as true, then the close as false.
        assertEquals("the reward answers true, then one close answers false", "[true, false]", videoResults().toString());
    }

    @Test
    public void videoThatFailsToShowAnswersFalse() {
        assertTrue(AppHarness.waitFor(game::isVideoAdReady, WAIT));
        // The finally block resumes the game even when an assertion fails.
        game.onPause();
        try {
            // Loaded, but the network refuses to show while the app is paused.
            assertTrue(game.showVideoAd());
            assertTrue(AppHarness.waitFor(() -> !videoResults().isEmpty(), WAIT));
            assertEquals("[false]", videoResults().toString());
        } finally {
            game.onResume();
        }
    }

    @Test
    public void videoSwitchedOffOnlineIsNotReadyAndNotShown() throws Exception {
        assertTrue(AppHarness.waitFor(game::isVideoAdReady, WAIT));
        // The switch is read on each call, so the same loaded video flips from ready to not ready
        // and back.
        online("Video_All_", "off");

        assertFalse(game.isVideoAdReady());
        assertFalse(game.showVideoAd());

        // Even a refused show sends a false callback to Unity.
        assertFalse(new JSONObject(AppHarness.lastMessage("ShowVideoAdCallBack")).getBoolean("result"));
        online("Video_All_", "On");
        assertTrue(game.isVideoAdReady());
    }

    @Test
    public void interstitialFollowsSwitchIntervalAndWeightList() {
        Recorder callback = new Recorder();
        assertFalse("off unless switched on", Yodo1Advert.showInterstitialAd(game, callback));
        // The refusal arrives as an error with an empty advert code.
        assertEquals("[ERROR:]", callback.got.toString());

        // The game's interstitial goes to the stand-in network; a second one within the interval is refused.
        online("Interstitial_All_", "on");
        online("FullScreenAdInterval_", "60");
        // The game's own show counts as the last interstitial, so the call below falls within the
        // 60 interval and is refused.
        game.showInterstitialAd();
        Recorder refused = new Recorder();
        assertFalse("within the interval", Yodo1Advert.showInterstitialAd(game, refused));
        assertEquals("[ERROR:]", refused.got.toString());

        // Runs the work the first show posted to the main looper before the interval is lowered.
        shadowOf(Looper.getMainLooper()).idle();
        online("FullScreenAdInterval_", "0");
        Recorder shown = new Recorder();
        assertTrue(Yodo1Advert.showInterstitialAd(game, shown));
        assertTrue(AppHarness.waitFor(() -> shown.got.size() >= 2, WAIT));
        // Stub is the code of the network that serves the game by default.
        assertEquals("shown, then closed", "[DISPLAY:Stub, CLOSE:Stub]", shown.got.toString());

        // Adapters put into the returned map are used by the next show, and the finally block
        // removes them so later tests in this JVM don't pick them up.
        Map<String, AdapterAdvertBase> adapters = Yodo1AdvertAdapterFactory.getInstance()
                .getAdapters(Yodo1AdvertAdapterFactory.AdvertType.Interstitial);
        adapters.put("A", new Interstitial("A"));
        adapters.put("B", new Interstitial("B"));
        try {
            // The weight key is versioned and ends in the channel suffix _GooglePlay, so it is set
            // directly rather than through online; its value lists codes separated by a comma and
            // a space.
            OnlineConfigAgent.getInstance().setConfigParam("InterstitialOnlineConfigWeight_"
                    + YOnlineConfigUtils._versionName + "_GooglePlay", "B, A");
            callback = new Recorder();
            assertTrue(Yodo1Advert.showInterstitialAd(game, callback));
            // Only DISPLAY appears, because Interstitial never sends a close.
            assertEquals("the weight list puts B first", "[DISPLAY:B]", callback.got.toString());
        } finally {
            adapters.remove("A");
            adapters.remove("B");
        }
    }

    static class Recorder implements Yodo1AdvertCallback {
        final List<String> got = new ArrayList<String>();

        @Override
        public void onEvent(AdEvent event, String advertCode) {
            // Events are logged as "EVENT:code" and errors as "type:code", which is the form the
            // assertions compare.
            got.add(event + ":" + advertCode);
        }

        @Override
        public void onAdError(AdError error, String advertCode) {
            got.add(error.mType + ":" + advertCode);
        }
    }

    /** An interstitial network that shows at once. */
    static class Interstitial extends AdInterstitialAdapterBase {
        private final String code;

        Interstitial(String code) {
            this.code = code;
        }

        @Override
        public void showInterstitialAdvert(Activity activity, Yodo1VideoCallback callback) {
            // Sends only the display event, at once and with no loading step.
            callback.onEvent(Yodo1VideoCallback.ADVERT_EVENT_DISPLAY, code);
        }

        @Override
        public String getAdvertCode() {
            return code;
        }

        @Override public void onCreateApplication(Application application) {}
        @Override public void onCreate(Activity activity) {}
        @Override public void onStart(Activity activity) {}
        @Override public void onResume(Activity activity) {}
        @Override public void onPause(Activity activity) {}
        @Override public void onRestart(Activity activity) {}
        @Override public void onStop(Activity activity) {}
        @Override public void onDestroy(Activity activity) {}
        @Override public void onNewIntent(Activity activity, Intent intent) {}
        @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    }
}
