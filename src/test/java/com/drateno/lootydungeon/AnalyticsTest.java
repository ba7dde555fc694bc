/*
 * Verifies the analytics path from the game activity to a recording UMGameAgent, charge reporting,
 * online parameter lookup, and Yodo1CustomAnalytics, which queues events and posts them to a stats
 * server. Before each test the online config, the custom analytics statics and UMGameAgent's call
 * log are reset. The custom analytics tests drive its post loop by advancing the main looper by
 * its delay. They point its server field first at a missing endpoint and then at a real one on the
 * test server. They check that failed events return to the queue, that pause writes the queue to
 * the data file, and that resume reads it back and deletes the file.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drateno.testsupport.AppHarness;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Yodo1Activity's analytics calls reach the UMeng agent through Yodo1Analytics, the
 * analytics helper and the UMeng adapter; Yodo1CustomAnalytics posts its queue to the stats
 * endpoint; getOnlineParam reads the online parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private Yodo1Activity game;

    @Before
    public void start() {
        OnlineConfigAgent.getInstance().clearConfigParams();
        // Statics outlive a test: begin as a fresh process would.
        Yodo1CustomAnalytics.enabled = false;
        Yodo1CustomAnalytics.postQueue.clear();
        // A relative path, so the file lands in the working directory, where the pause test looks
        // for it.
        Yodo1CustomAnalytics.dataPath = "ya.dat";
        game = AppHarness.startGame();
        // Cleared after startup so only calls made by the test are recorded.
        UMGameAgent.clearCalls();
    }

    @After
    public void clearParams() {
        OnlineConfigAgent.getInstance().clearConfigParams();
    }

    private static String names() {
        List<Object> names = new ArrayList<Object>();
        for (Object[] call : UMGameAgent.calls()) {
            // Each recorded call starts with the method name, followed by its arguments.
            names.add(call[0]);
        }
        return names.toString();
    }

    @Test
    public void gameCallsReachUMeng() {
        game.analyticsEvent("open_shop", "{\"lv\":3,\"from\":\"menu\"}");
        Map<String, String> data = new HashMap<String, String>();
        data.put("lv", "3");
        data.put("from", "menu");
        // The JSON attribute string reaches UMeng as a map of strings, so lv 3 arrives as "3".
        assertArrayEquals(new Object[]{"onEvent", "open_shop", data}, UMGameAgent.lastCall("onEvent"));
        game.analyticsEvent("quit", "");
        // An empty attribute string yields the name-only onEvent, a two-element call.
        assertArrayEquals(new Object[]{"onEvent", "quit"}, UMGameAgent.lastCall("onEvent"));

        game.updateUserLevel(7);
        assertArrayEquals(new Object[]{"setPlayerLevel", 7}, UMGameAgent.lastCall("setPlayerLevel"));

        UMGameAgent.clearCalls();
        game.missionBegin("L1");
        game.missionCompleted("L1");
        game.missionFailed("L2", "boss");
        game.onReward(50, 3, "daily");
        game.onPurchase("sword", 2, 100);
        game.onUse("potion", 1, 10);
        assertEquals("[startLevel, finishLevel, failLevel, bonus, buy, use]", names());
        assertArrayEquals(new Object[]{"failLevel", "L2"}, UMGameAgent.lastCall("failLevel"));
        // Amounts reach UMeng as doubles (50.0, 100.0, 10.0) while counts stay ints.
        assertArrayEquals(new Object[]{"bonus", 50.0, 3}, UMGameAgent.lastCall("bonus"));
        assertArrayEquals(new Object[]{"buy", "sword", 2, 100.0}, UMGameAgent.lastCall("buy"));
        assertArrayEquals(new Object[]{"use", "potion", 1, 10.0}, UMGameAgent.lastCall("use"));
    }

    @Test
    public void chargeIsReportedOnceOnSuccessOfAKnownOrder() {
        game.onChargeRequest("order-1", "gems_small", 0.99, "USD", 100, 1);
        // A request alone reports nothing; only the success of that order does.
        assertNull(UMGameAgent.lastCall("pay"));
        game.onChargeSuccess("order-1");
        // Pay channel 1 is UMeng's source 4.
        assertArrayEquals(new Object[]{"pay", 0.99, 100.0, 4}, UMGameAgent.lastCall("pay"));

        UMGameAgent.clearCalls();
        game.onChargeSuccess("order-1");
        game.onChargeSuccess("never-requested");
        // A second success for the same order, and a success for an order never requested, both
        // report nothing.
        assertNull(UMGameAgent.lastCall("pay"));
    }

    @Test
    public void onlineParamPrefersTheVersionedKey() {
        // A missing parameter comes back as an empty string, not null.
        assertEquals("", game.getOnlineParam("Gift"));
        OnlineConfigAgent.getInstance().setConfigParam("Gift", "plain");
        assertEquals("plain", game.getOnlineParam("Gift"));
        OnlineConfigAgent.getInstance().setConfigParam("Gift_1.1.2", "versioned");
        // The key with the version suffix wins over the plain one once both exist.
        assertEquals("versioned", game.getOnlineParam("Gift"));
    }

    @Test
    public void customAnalyticsIsOffWhenTheOnlineParamSaysSo() {
        OnlineConfigAgent.getInstance().setConfigParam("Yodo1CustomAnalytics", "off");
        game.initSDK();
        game.analyticsEvent("ca_off", null);
        // With the switch off, initSDK leaves custom analytics disabled, so the event is not
        // queued.
        assertFalse(Yodo1CustomAnalytics.enabled);
        assertTrue(Yodo1CustomAnalytics.postQueue.isEmpty());
    }

    private static List<String> queued() throws Exception {
        List<String> keys = new ArrayList<String>();
        // Iterates a copy, since the post loop may change the queue meanwhile.
        for (JSONObject item : new ArrayList<JSONObject>(Yodo1CustomAnalytics.postQueue)) {
            keys.add(item.getJSONObject("data").getString("eventKey"));
        }
        return keys;
    }

    /** Runs the main looper past the posting delay, so the post loop runs once. */
    private static void nextPostTick() {
        // idleFor advances the looper's clock by exactly the posting delay, which runs the delayed
        // post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Yodo1CustomAnalytics.delay));
    }

    @Test
    public void customAnalyticsPostsKeepsOnFailureAndSurvivesPause() throws Exception {
        game.initSDK();
        game.analyticsEvent("ca_first", null);
        game.analyticsEvent("ca_second", null);
        // initSDK queues EventGameBoot ahead of the game's own events.
        assertEquals("[EventGameBoot, ca_first, ca_second]", queued().toString());

        // The stats endpoint does not exist: the events come back into the queue.
        String base = AppHarness.server().baseUrl();
        Yodo1CustomAnalytics.server = base + "/no-stats";
        nextPostTick();
        // Waits up to five seconds for all three events to be back in the queue.
        assertTrue(AppHarness.waitFor(() -> Yodo1CustomAnalytics.postQueue.size() == 3, 5000));
        assertFalse(AppHarness.server().statsEvents().contains("ca_first"));

        // Pause saves the queue to the cache file, resume reads it back.
        game.onPause();
        File saved = new File(Yodo1CustomAnalytics.dataPath);
        assertTrue(saved.isFile());
        // With the queue emptied, whatever appears after resume can only come from the file.
        Yodo1CustomAnalytics.postQueue.clear();
        game.onResume();
        assertEquals("[EventGameBoot, ca_first, ca_second]", queued().toString());
        assertFalse(saved.exists());

        Yodo1CustomAnalytics.server = base + "/stats";
        nextPostTick();
        assertTrue(AppHarness.waitFor(() -> AppHarness.server().statsEvents().contains("ca_second"), 5000));
        List<String> got = AppHarness.server().statsEvents();
        // Only the last three received events are compared, since the server may hold events from
        // earlier tests.
        assertEquals("[EventGameBoot, ca_first, ca_second]", got.subList(got.size() - 3, got.size()).toString());
        assertTrue(Yodo1CustomAnalytics.postQueue.isEmpty());
    }
}
