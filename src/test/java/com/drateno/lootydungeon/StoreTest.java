package com.drateno.lootydungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.util.IabHelper;
import com.drateno.stubs.OpsStubServer;
import com.drateno.testsupport.AppHarness;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store through Yodo1Activity, on the billing stand-in and the operations server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Product ids are appended to this, e.g. "gems_small" gives
     * "com.drateno.dungeonexplorer.gems_small".
     */
    private static final String SKU = "com.drateno.dungeonexplorer.";

    /** Yodo1Purchase.pay ignores a call within a second of the last one. */
    private static JSONObject purchase(Yodo1Activity game, String productId) throws Exception {
        // 1100 ms leaves a margin over the one-second window.
        Thread.sleep(1100);
        // Cleared so lastMessage returns this purchase's answer, not an earlier one.
        UnityPlayer.clearMessages();
        game.purchase(productId);
        assertTrue(AppHarness.waitFor(() -> AppHarness.lastMessage("PurchasedCallback") != null, 15000));
        return new JSONObject(AppHarness.lastMessage("PurchasedCallback"));
    }

    @Test
    public void queryPurchaseSendGoodsAndRestore() throws Exception {
        IabHelper.resetStore();
        OpsStubServer server = AppHarness.server();
        Yodo1Activity game = AppHarness.startGame();
        // A purchase before the product query has answered still starts, and answers.
        assertFalse(game.isPlatformStoreReady());
        assertEquals("gems_small", purchase(game, "gems_small").getString("product"));
        game.initSDK();
        assertTrue(AppHarness.waitFor(game::isPlatformStoreReady, 10000));
        assertEquals("$0.99", game.getProductPrice("gems_small"));

        // Unpaid by default: the store cancels and the server's order stays unpaid.
        JSONObject unpaid = purchase(game, "gems_small");
        assertFalse(unpaid.getBoolean("success"));
        assertTrue(unpaid.getBoolean("cancel"));
        assertEquals("gems_small", unpaid.getString("product"));
        assertEquals(0, server.orderStatus(unpaid.getString("orderId")));

        // Paid in the store: the client submits the order, then sends the goods.
        IabHelper.markPaid(SKU + "gems_small");
        JSONObject paid = purchase(game, "gems_small");
        assertTrue(paid.getBoolean("success"));
        final String orderId = paid.getString("orderId");
        assertEquals(1, server.orderStatus(orderId));
        game.purchaseComplete(orderId);
        // purchaseComplete answers asynchronously, so the status is polled.
        assertTrue(AppHarness.waitFor(() -> server.orderStatus(orderId) == 3, 10000));

        // A non-repeatable product stays owned and is restored; the delivered consumable is not.
        IabHelper.markPaid(SKU + "remove_ads");
        assertTrue(purchase(game, "remove_ads").getBoolean("success"));
        UnityPlayer.clearMessages();
        game.restorePurchases();
        assertTrue(AppHarness.waitFor(() -> AppHarness.lastMessage("RestorePurchasedCallback") != null, 10000));
        // Listed twice: once as the server's missed order (paid, goods not sent), once as owned in the store.
        JSONArray restored = new JSONObject(AppHarness.lastMessage("RestorePurchasedCallback")).getJSONArray("products");
        assertEquals("[\"remove_ads\",\"remove_ads\"]", restored.toString());

        // An unknown SKU has no price and starts no purchase.
        assertEquals("", game.getProductPrice("no_such_sku"));
        // Past the one-second window, so any silence comes from the unknown SKU and not from the
        // throttle.
        Thread.sleep(1100);
        UnityPlayer.clearMessages();
        game.purchase("no_such_sku");
        // Only runs the main looper for 1.5 s, so a late answer would still arrive.
        AppHarness.waitFor(() -> false, 1500);
        assertNull(AppHarness.lastMessage("PurchasedCallback"));
    }
}
