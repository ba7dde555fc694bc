/*
 * Checks the cashier activity that Yodo1PayHelper.showPay starts for a result. A cashier built
 * from an empty intent must finish at once with the Failed code. The test then captures the intent
 * showPay started. For each case it builds a fresh cashier from that intent: back key, first pay
 * option while unpaid, and second option after PayAdapterStub marks the product paid. Each
 * cashier's result is fed back through the game's shadow, and the test reads the PurchasedCallback
 * JSON the game sends to Unity.
 */
package com.drateno.android.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1PayHelper;
import com.drateno.lootydungeon.R;
import com.drateno.lootydungeon.Yodo1Activity;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.pay.PayAdapterStub;
import com.drateno.testsupport.AppHarness;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Yodo1PayHelper.showPay opens the cashier, whose result comes back to the purchase listener. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    /** Hands the cashier's result to the game as Android does and returns the message the game sends. */
    private static JSONObject resultToGame(ShadowActivity game, Intent request, Yodo1PayActivity cashier) throws Exception {
        // The result code and intent are read only after the cashier is finishing, with up to ten
        // seconds to get there.
        assertTrue(AppHarness.waitFor(cashier::isFinishing, 10000));
        // Clearing first makes lastMessage return the reply to this result, not one from an
        // earlier case.
        UnityPlayer.clearMessages();
        // receiveResult delivers the cashier's code and data to the game for the captured request,
        // as Android would after the cashier closes.
        game.receiveResult(request, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        return new JSONObject(AppHarness.lastMessage("PurchasedCallback"));
    }

    @Test
    public void cashierFinishesAndAnswersThroughTheGame() throws Exception {
        Yodo1Activity game = AppHarness.startGame();

        Yodo1PayActivity bare = Robolectric.buildActivity(Yodo1PayActivity.class, new Intent()).create().get();
        assertTrue(bare.isFinishing());
        assertEquals(Yodo1ResultCallback.ResultCode.Failed.value(), shadowOf(bare).getResultCode());

        ShadowActivity shadowGame = shadowOf(game);
        Yodo1PayHelper.getInstance().showPay(game, new Yodo1PayInfo("order-7", ProductData.build("gems_small"), "x"));
        // One request is reused for all three cashiers, so each one carries order-7 and
        // gems_small.
        Intent request = shadowGame.getNextStartedActivityForResult().intent;

        // The back key cancels.
        Yodo1PayActivity cashier = Robolectric.buildActivity(Yodo1PayActivity.class, request).setup().get();
        cashier.onBackPressed();
        JSONObject cancelled = resultToGame(shadowGame, request, cashier);
        assertFalse(cancelled.getBoolean("success"));
        assertTrue(cancelled.getBoolean("cancel"));

        // Both pay types are offered; the pick answers unpaid until the test marks the product paid.
        cashier = Robolectric.buildActivity(Yodo1PayActivity.class, request).setup().get();
        GridView platforms = cashier.findViewById(R.id.cashier_gv_btns);
        // Two options, at grid positions 0 and 1.
        assertEquals(2, platforms.getAdapter().getCount());
        platforms.performItemClick(null, 0, 0);
        JSONObject unpaid = resultToGame(shadowGame, request, cashier);
        assertFalse(unpaid.getBoolean("success"));
        assertTrue(unpaid.getBoolean("cancel"));
        // Even an unpaid answer carries the order id back to the game.
        assertEquals("order-7", unpaid.getString("orderId"));

        // The product is marked paid before the third cashier is built.
        PayAdapterStub.markPaid("gems_small");
        cashier = Robolectric.buildActivity(Yodo1PayActivity.class, request).setup().get();
        ((GridView) cashier.findViewById(R.id.cashier_gv_btns)).performItemClick(null, 1, 1);
        JSONObject paid = resultToGame(shadowGame, request, cashier);
        assertTrue(paid.getBoolean("success"));
        assertEquals("order-7", paid.getString("orderId"));
    }
}
