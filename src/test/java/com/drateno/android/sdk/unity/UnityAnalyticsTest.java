/*
 * Checks that the bridge's analytics calls reach the UMeng game agent with the right arguments,
 * read back through UMGameAgent.lastCall. startBridge clears the online params and recorded calls,
 * then starts the bridge with a listener that drops every message, so each test sees only its own
 * calls.
 */
package com.drateno.android.sdk.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drateno.testsupport.AppHarness;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UnityYodo1Analytics as the engine calls it, down to the UMeng agent. */
@RunWith(RobolectricTestRunner.class)
public class UnityAnalyticsTest {
    /**
     * The bridge's shared instance; the tests rely on onCreate in startBridge having run before
     * any call.
     */
    private final UnityYodo1Analytics analytics = UnityYodo1Analytics.getInstance();

    @Before
    public void startBridge() {
        OnlineConfigAgent.getInstance().clearConfigParams();
        UnityYodo1SDK.onCreate(AppHarness.startGame(), (object, method, message) -> { });
        UMGameAgent.clearCalls();
    }

    @After
    public void clearParams() {
        OnlineConfigAgent.getInstance().clearConfigParams();
    }

    @Test
    public void customEventWithAndWithoutData() {
        analytics.customEvent("boss_killed", "{\"lv\":3}");
        // The JSON data becomes a map of strings, so the number 3 arrives as "3".
        assertArrayEquals(new Object[]{"onEvent", "boss_killed", Collections.singletonMap("lv", "3")},
                UMGameAgent.lastCall("onEvent"));
        analytics.customEvent("menu", null);
        // With null data the event goes out with the name only, a two-element call.
        assertArrayEquals(new Object[]{"onEvent", "menu"}, UMGameAgent.lastCall("onEvent"));
    }

    @Test
    public void onlineParamKeyCarriesTheVersionWithUnderscores() {
        // An unknown key gives "", not null.
        assertEquals("", analytics.getOnlineConfigParams("shop"));
        // The key is the name plus the app version with dots turned to underscores: "shop" with
        // 1.1.2 gives "shop_1_1_2".
        OnlineConfigAgent.getInstance().setConfigParam("shop_1_1_2", "open");
        assertEquals("open", analytics.getOnlineConfigParams("shop"));
    }

    @Test
    public void rechargeAndItemCalls() {
        analytics.onRechargeRequest("u-order", "gems_large", 4.99, "USD", 500, 4);
        // A request alone records no pay call; the payment is reported only once onRechargeSuccess
        // names the same order.
        assertNull(UMGameAgent.lastCall("pay"));
        analytics.onRechargeSuccess("u-order");
        // Pay channel 4 is UMeng's source 5.
        assertArrayEquals(new Object[]{"pay", 4.99, 500.0, 5}, UMGameAgent.lastCall("pay"));

        // The price is sent on as a double, so 30 arrives as 30.0.
        analytics.onPurchanseGamecoin("shield", 1, 30);
        analytics.onUseItem("shield", -2, -1);
        analytics.onGameReward(20, 0, "login");
        analytics.setPlayerLevel(4);
        assertArrayEquals(new Object[]{"buy", "shield", 1, 30.0}, UMGameAgent.lastCall("buy"));
        // Negative counts and prices go out as 0; a reward type outside 1..10 as 1.
        assertArrayEquals(new Object[]{"use", "shield", 0, 0.0}, UMGameAgent.lastCall("use"));
        assertArrayEquals(new Object[]{"bonus", 20.0, 1}, UMGameAgent.lastCall("bonus"));
        assertArrayEquals(new Object[]{"setPlayerLevel", 4}, UMGameAgent.lastCall("setPlayerLevel"));
    }
}
