/*
 * Retries submitting payment orders that were recorded as missed. On creation it loads the
 * comma-separated order IDs saved in shared preferences into the queue shared through
 * Yodo1Builder, clears the saved value, and starts a timer. Every ten seconds the timer takes one
 * ID and submits it through PaymentHelper; an ID that comes back with a network error is put back
 * at the tail. On destruction whatever is left is joined back into a comma-separated string and
 * saved, so those orders are loaded again the next time the service is created.
 */
package com.drateno.android.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 异常支付订单服务
 */
public class Yodo1PaymentService extends Service {

    private Queue<String> orders;
    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YLog.i("Yodo1PaymentService onCreate ...");
        // init must come first because the timer task reads the orders field it sets.
        init();
        startSubmitTask();
    }

    private void startSubmitTask() {
        timer = new Timer();
        // 定时 发送 错误的 订单
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // On an empty queue the tick does nothing and the timer keeps running.
                if (orders == null || orders.size() <= 0) {
                    return;
                }
                // One order per tick: with three queued, they are tried at about 10, 20 and 30
                // seconds.
                final String orderid = orders.poll();
                PaymentHelper.getInstance().netSubmitLocalOrder(orderid, new SyncPayResultListener() {
                    @Override
                    public void callBack(QueryResult queryResult, String msg) {
                        // Only a network error requeues the order; any other result other than
                        // success is logged and the order is dropped.
                        if (queryResult == QueryResult.NET_ERROR) {
                            orders.offer(orderid);
                        } else if (queryResult == QueryResult.STOP_LOOP_SUCCESSFUL) {
                            YLog.i("Yodo1PaymentService, submit LocalOrder success , orderid = " + orderid);
                        } else {
                            YLog.i("Yodo1PaymentService, submit LocalOrder failed , orderid = " + orderid);
                        }
                    }
                });
            }
        }, 1000*10, 1000*10);
    }

    private void init() {
        // Same object as Yodo1Builder's queue, so IDs offered to it elsewhere are submitted too.
        orders = Yodo1Builder.getInstance().getLocalMissOrders();

        String orders_str = Yodo1SharedPreferences.getString(this, Yodo1Constants.SP_KEY_ORDER_MISS);
        if (!TextUtils.isEmpty(orders_str)) {
            // A saved value "a,b" becomes the two entries "a" and "b", offered in that order.
            String[] orders_array = orders_str.split(",");
            if (orders_array != null) {
                for (int i = 0; i < orders_array.length; i++) {
                    orders.offer(orders_array[i]);
                }
            }
        }
        // Clearing the saved value after loading keeps the same IDs from being loaded twice; from
        // here until onDestroy they exist only in memory.
        Yodo1SharedPreferences.put(this, Yodo1Constants.SP_KEY_ORDER_MISS, "");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        if (orders != null) {
            String saveString = "";
            // Appends a comma after every ID but the last, so a queue of a, b, c is saved as
            // "a,b,c" and an empty queue saves "".
            while(orders.size() > 0) {
                String orderId = orders.poll();
                if (orders.size() == 0) {
                    saveString += orderId;
                } else {
                    saveString += orderId + ",";
                }
            }
            YLog.i("paymentService, save missOrder, saveString = " + saveString);
            Yodo1SharedPreferences.put(this, Yodo1Constants.SP_KEY_ORDER_MISS, saveString);
        }

        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

}
