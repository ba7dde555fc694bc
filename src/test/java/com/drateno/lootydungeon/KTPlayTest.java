/*
 * Checks that the game activity's ktplay methods act only while the online config parameter
 * "KTPlay" is switched on, and which messages they send to UnityPlayer. Before each test, the
 * parameters are cleared, a fresh game is started and the messages are emptied. After each test,
 * the parameters are cleared again so that a setting cannot leak into a later test. views()
 * reduces the OnSociaPlatfomView messages to "type:show" strings in arrival order, which lets a
 * test compare a whole sequence in one assertion.
 */
package com.drateno.lootydungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.testsupport.AppHarness;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** KTPlay through Yodo1Activity, switched by the online parameter "KTPlay". */
@RunWith(RobolectricTestRunner.class)
public class KTPlayTest {
    /**
     * Set in start before every test, so each test works on a newly launched game.
     */
    private Yodo1Activity game;

    @Before
    public void start() {
        // Cleared before startGame so the game starts with no KTPlay parameter; the first
        // assertion of the switched-off test relies on that.
        OnlineConfigAgent.getInstance().clearConfigParams();
        game = AppHarness.startGame();
        UnityPlayer.clearMessages();
    }

    @After
    public void clearParams() {
        OnlineConfigAgent.getInstance().clearConfigParams();
    }

    /** The OnSociaPlatfomView messages sent so far, in order. */
    private static List<String> views() throws Exception {
        List<String> views = new ArrayList<String>();
        for (String[] m : UnityPlayer.messages()) {
            // As in AppHarness.lastMessage, m[1] holds the method name and m[2] the JSON payload;
            // messages for other methods are skipped.
            if (m[1].equals("OnSociaPlatfomView")) {
                JSONObject o = new JSONObject(m[2]);
                // For example, a payload with type "ktplay" and show true becomes "ktplay:true".
                views.add(o.getString("type") + ":" + o.getBoolean("show"));
            }
        }
        return views;
    }

    @Test
    public void showInterstitialAndLoginWhenSwitchedOn() throws Exception {
        OnlineConfigAgent.getInstance().setConfigParam("KTPlay", "on");
        assertTrue(game.ktplayEnable());

        game.ktplayShow();
        // Two messages are expected, the view reporting that it opened and then that it closed.
        assertTrue(AppHarness.waitFor(() -> UnityPlayer.messages().size() >= 2, 5000));
        assertEquals("[ktplay:true, ktplay:false]", views().toString());

        // Clearing here leaves only the interstitial's messages for the next views() call.
        UnityPlayer.clearMessages();
        game.ktplayRequestInterstialNotification("level_up");
        game.ktplayShowInterstitialNotification("level_up");
        assertTrue(AppHarness.waitFor(() -> UnityPlayer.messages().size() >= 2, 5000));
        assertEquals("[ktplay intersitial:true, ktplay intersitial:false]", views().toString());

        game.ktplayLogin();
        assertTrue(AppHarness.waitFor(() -> AppHarness.lastMessage("KTPlayOnLoginResult") != null, 5000));
        JSONObject login = new JSONObject(AppHarness.lastMessage("KTPlayOnLoginResult"));
        assertTrue(login.getBoolean("isSuccess"));
        // The login reply's value must equal the device id that Yodo1GameUtils.getDeviceId gives
        // for this activity.
        assertEquals(Yodo1GameUtils.getDeviceId(game), login.getString("value"));
    }

    @Test
    public void switchedOffOrNotRequestedShowsNothing() throws Exception {
        // Without the online parameter, or with it not "on", KTPlay stays closed.
        assertFalse(game.ktplayEnable());
        // "off" counts as switched off, like a missing parameter.
        OnlineConfigAgent.getInstance().setConfigParam("KTPlay", "off");
        game.ktplayShow();
        game.ktplayRequestInterstialNotification("level_up");
        game.ktplayShowInterstitialNotification("level_up");
        // The condition never holds, so this idles the looper for 200 ms, giving any message time
        // to arrive before checking that none did.
        AppHarness.waitFor(() -> false, 200);
        assertNull(AppHarness.lastMessage("OnSociaPlatfomView"));

        // Switched on, an interstitial notification that was never requested only reports closing.
        OnlineConfigAgent.getInstance().setConfigParam("KTPlay", "On");
        // The capitalized value "On" also switches KTPlay on, and "boss_defeated" was never
        // requested before it is shown.
        game.ktplayShowInterstitialNotification("boss_defeated");
        assertTrue(AppHarness.waitFor(() -> AppHarness.lastMessage("OnSociaPlatfomView") != null, 5000));
        assertEquals("[ktplay intersitial:false]", views().toString());
    }
}
