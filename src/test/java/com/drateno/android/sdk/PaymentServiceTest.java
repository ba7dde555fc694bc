/*
 * Drives order creation and the missed-order service against the server that AppHarness starts.
 * Two orders are created and confirmed. Then the publish channel is switched to the ZCSX code so
 * that a third order fails, and the channel is restored in finally so later tests see the shipped
 * value. Last, the two order ids are saved as the missed list and Yodo1PaymentService is created;
 * it resubmits the first order and, destroyed early, saves back the one it did not reach.
 */
package com.drateno.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;
import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.RequestCreateOrder;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.stubs.OpsStubServer;
import com.drateno.testsupport.AppHarness;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The missed-order service resubmits a queued order and saves the others on destroy. */
@RunWith(RobolectricTestRunner.class)
public class PaymentServiceTest {

    @Test
    public void resubmitsQueuedOrderAndSavesTheRest() throws Exception {
        AppHarness.startGame();
        OpsStubServer server = AppHarness.server();
        // nanoTime makes the order ids unique to this run, so orders left on the shared server by
        // earlier runs cannot match.
        String tag = Long.toString(System.nanoTime());
        // Callbacks can arrive on other threads while waitFor polls, hence the synchronized list.
        final List<Yodo1OpsCallback.ResultCode> created = Collections.synchronizedList(new ArrayList<Yodo1OpsCallback.ResultCode>());
        for (String id : new String[]{"a" + tag, "b" + tag}) {
            PaymentHelper.getInstance().netCreateOrder(new RequestCreateOrder(id, "gems_small", "0.99", "p1",
                    "dungeonexplorer", "US", "GooglePlay", "GooglePlay", "dev", "nick"), (code, msg) -> created.add(code));
        }
        assertTrue(AppHarness.waitFor(() -> created.size() == 2, 10000));
        // Only the first result is checked. Waiting for both callbacks just ensures both orders
        // exist on the server before the service runs.
        assertEquals(Yodo1OpsCallback.ResultCode.Success, created.get(0));

        // A ZCSX build asks the permission server first; when it cannot be reached the order fails.
        Yodo1OPSBuilder ops = Yodo1OPSBuilder.getInstance();
        String publish = ops.getGamePublishChannelCode();
        // create runs again with the same key and region, so only the publish channel code
        // changes.
        ops.create(RuntimeEnvironment.getApplication(), ops.getGameAppKey(), ops.getGameRegionCode(), Yodo1ZCSXUtils.CHANNEL_CODE);
        try {
            created.clear();
            PaymentHelper.getInstance().netCreateOrder(new RequestCreateOrder("c" + tag, "gems_small", "0.99", "p1",
                    "dungeonexplorer", "US", "GooglePlay", "GooglePlay", "dev", "nick"), (code, msg) -> created.add(code));
            assertTrue(AppHarness.waitFor(() -> created.size() == 1, 10000));
            assertEquals(Yodo1OpsCallback.ResultCode.Failed, created.get(0));
        } finally {
            // Puts back the channel code read before the switch, even when an assertion above
            // failed.
            ops.create(RuntimeEnvironment.getApplication(), ops.getGameAppKey(), ops.getGameRegionCode(), publish);
        }

        // With the in-memory list emptied, the only orders to resubmit are the ones written to
        // preferences next.
        Yodo1Builder.getInstance().getLocalMissOrders().clear();
        // The saved form is the order ids joined by a comma, here "a…,b…".
        Yodo1SharedPreferences.put(RuntimeEnvironment.getApplication(), Yodo1Constants.SP_KEY_ORDER_MISS, "a" + tag + ",b" + tag);
        ServiceController<Yodo1PaymentService> service = Robolectric.buildService(Yodo1PaymentService.class).create();
        // The first submission runs 10 s after creation, one order a tick.
        assertTrue(AppHarness.waitFor(() -> server.orderStatus("a" + tag) == 1, 15000));
        // The service is destroyed right after the first order is confirmed, before the next tick.
        // b is then never sent (status 0 on the server), and it is written back as the whole saved
        // list.
        service.destroy();
        assertEquals(0, server.orderStatus("b" + tag));
        assertEquals("b" + tag, Yodo1SharedPreferences.getString(RuntimeEnvironment.getApplication(), Yodo1Constants.SP_KEY_ORDER_MISS));
    }
}
