/*
 * Drives the Unity payment bridge the way the Unity side calls it. Every result comes back as a
 * JSON string through the listener given to UnityYodo1SDK.onCreate, is queued in messages, and is
 * consumed in arrival order by await. The single test resets the store, queries all products and
 * then one by id. It buys with several pay types to check how SDK outcomes map to Unity codes and
 * what order status the test server records. It then delivers goods, restores purchases, reads the
 * pay type list, and checks that finishing the activity during an order still dismisses the
 * loading dialog.
 */
package com.drateno.android.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.android.vending.billing.util.IabHelper;
import com.drateno.lootydungeon.Yodo1Activity;
import com.drateno.testsupport.AppHarness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The bridge's payment calls, as the Unity side makes them after UnityYodo1SDK.onCreate. */
@RunWith(RobolectricTestRunner.class)
public class UnityPaymentTest {
    /**
     * The listener adds and the test thread polls and removes, so the synchronized wrapper keeps
     * each of these calls atomic.
     */
    private final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    private JSONObject await() throws Exception {
        // Waits up to 15 seconds and then removes the oldest message, so each call consumes
        // exactly one reply; if no reply arrives, the assertTrue fails instead of blocking.
        assertTrue(AppHarness.waitFor(() -> !messages.isEmpty(), 15000));
        return new JSONObject(messages.remove(0));
    }

    /** Yodo1Purchase.pay ignores a call within a second of the last one. */
    private JSONObject purchase(UnityYodo1Payment payment, String productId, int payType) throws Exception {
        // 1100 ms is just past the one-second window, so consecutive purchases in this test are
        // not ignored.
        Thread.sleep(1100);
        payment.purchase(productId, payType, "Shop", "OnPay");
        return await();
    }

    @Test
    public void purchaseQueryRestoreAndPayTypes() throws Exception {
        IabHelper.resetStore();
        Yodo1Activity activity = AppHarness.startGame();
        // Only the message text is kept; the game object and method names are dropped.
        UnityYodo1SDK.onCreate(activity, (gameObject, method, message) -> messages.add(message));
        UnityYodo1SDK.getInstance().initSdk(0, "dungeonexplorer", "US");
        // The bridge module made now (getInstance keeps the one of an earlier test in this JVM).
        UnityYodo1Payment payment = new UnityYodo1Payment();

        payment.requestProductsData("Shop", "OnProducts");
        JSONObject all = await();
        // "resulType" is spelled as the bridge writes the key.
        assertEquals(UnityFlag.FLAG_QUERY_PRODUCT, all.getInt("resulType"));
        assertEquals(1, all.getInt("code"));
        assertEquals(3, all.getJSONArray("data").length());
        payment.requestProductsDataById("gems_small", "Shop", "OnProducts");
        JSONArray one = await().getJSONArray("data");
        assertEquals(1, one.length());
        assertEquals(0.99, one.getJSONObject(0).getDouble("price"), 1e-9);
        assertEquals("$0.99", one.getJSONObject(0).getString("priceDisplay"));

        // SDK cancel (2) reaches Unity as 0, SDK failure (0) as 2.
        JSONObject cancelled = purchase(payment, "gems_small", 3);
        assertEquals(UnityFlag.FLAG_PAY, cancelled.getInt("resulType"));
        assertEquals(0, cancelled.getInt("code"));
        assertEquals("gems_small", cancelled.getString("uniformProductId"));
        // An unknown product id comes back with code 2.
        assertEquals(2, purchase(payment, "no_such_product", 3).getInt("code"));
        // WeChat Pay places the order and answers unpaid; the order stays unpaid.
        JSONObject wechat = purchase(payment, "gems_small", 1);
        assertEquals(0, wechat.getInt("code"));
        // Status 0 on the test server is the unpaid state this order must stay in.
        assertEquals(0, AppHarness.server().orderStatus(wechat.getString("orderId")));

        // markPaid takes the full store id, while the purchase below names only remove_ads.
        IabHelper.markPaid("com.drateno.dungeonexplorer.remove_ads");
        JSONObject paid = purchase(payment, "remove_ads", 3);
        assertEquals(1, paid.getInt("code"));
        payment.sendGoods(paid.getString("orderId"));
        // sendGoods sends no message, so the test polls the server for up to ten seconds until the
        // order reaches status 3.
        assertTrue(AppHarness.waitFor(() -> AppHarness.server().orderStatus(paid.optString("orderId")) == 3, 10000));

        payment.restorePurchases("Shop", "OnRestore");
        JSONObject restored = await();
        assertEquals(UnityFlag.FLAG_RESTORE_PRODUCT, restored.getInt("resulType"));
        assertEquals(1, restored.getInt("code"));
        // The restored list carries the short id remove_ads, not the full store id.
        assertEquals("remove_ads", restored.getJSONArray("data").getJSONObject(0).getString("productId"));

        // This is an exact string comparison, so key order and spacing in the bridge's JSON
        // matter.
        assertEquals("{\"wechat\":1,\"alipay\":1,\"channel\":1,\"carriers\":0}", payment.getPayTypeList());

        // The game closing while an order is placed still takes the loading dialog down.
        Thread.sleep(1100);
        payment.purchase("gems_small", 1, "Shop", "OnPay");
        // Read straight after purchase, before finish, so this is the loading dialog for this
        // order.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        activity.finish();
        // The reply to this order is taken and discarded; the dialog must be gone by then.
        await();
        assertFalse(loading.isShowing());
    }
}
