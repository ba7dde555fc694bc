/*
 * Runs in-app payments. It picks a payment channel for the requested pay type and logs the user in
 * when that channel needs it. It then creates an order through PaymentHelper's network calls,
 * hands the payment to the channel's PayAdapterBase, and polls the server to confirm the outcome
 * before reporting a result code. It also lists the usable pay types, loads product info, restores
 * purchases, and opens a cashier activity whose outcome comes back through onActivityResult.
 * Results for callers go through this class's own purchased, queryProductInfo and
 * restorePurchased, which forward to the listener given to init. startPay, sendGoods,
 * requestProductInfo, restorePurchase and showPay all return early until init has succeeded.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.payment.PaymentHelper;
import com.drateno.android.ops.payment.QueryResult;
import com.drateno.android.ops.payment.RequestCreateOrder;
import com.drateno.android.ops.payment.SyncPayResultListener;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.Yodo1PaymentService;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.android.sdk.utils.YOperatorUtils;
import com.drateno.android.sdk.view.UIUtils;
import com.drateno.android.sdk.view.Yodo1PayActivity;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKRequestProductCallback;
import com.drateno.sdk.adapter.callback.Yodo1PayViewCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Singleton that also implements Yodo1PurchaseListener, so every internal path can report a result
 * by calling its own purchased, queryProductInfo or restorePurchased, and those calls reach the
 * stored listener.
 */
public class Yodo1PayHelper implements Yodo1PurchaseListener {

    /**
     * Set only by init, and only after the product list is parsed without an exception; the public
     * entry points check it before doing any work.
     */
    private boolean isInitSuccess = false;

    /**
     * Delay before the first tick of the submit and query polling loops.
     */
    private static final long DELAY = 1000L;
    /**
     * Gap between polling ticks; java.util.Timer.schedule is fixed-delay, so ticks drift later if
     * a run is slow.
     */
    private static final long PERIOD = 2500L;
    /**
     * Upper bound on one polling loop, checked at the start of each tick. With ticks near 1000 +
     * 2500·k ms, the first tick that sees more than 35000 ms is near 36000 ms (k = 14), so about
     * 14 requests go out before 203 is reported.
     */
    private static final long TIMEOUT = 35 * 1000L; // 35s.
    /**
     * A loop gives up once retryCount goes above this, which is on the 26th counted unknown or
     * network-error reply.
     */
    private static final int STOP_LOOP_UNKNOWN_RETRY_MAX_COUNT = 25;
    /**
     * Reset only in startPay, so the submit and query loops of one purchase share the same
     * counter.
     */
    private int retryCount;

    /**
     * Created lazily by getInstance on its first call.
     */
    private static Yodo1PayHelper instance;

    /**
     * Final receiver of all results; when it is null the forwarding methods drop the results.
     */
    private Yodo1PurchaseListener listener;
    /**
     * Request code passed to startActivityForResult in showPay and matched again in
     * onActivityResult.
     */
    private int RESULT_FOR_ACTIVITY_PAY_VIEW = 8018;

    private Yodo1PayHelper() {
    }

    /**
     * The listener is stored before parsing, so a failed parse still leaves it set while
     * isInitSuccess stays false.
     */
    public void init(Context context, Yodo1PurchaseListener listener) {
        this.listener = listener;
        try {
            // Parses the product list that pay, requestProductInfo and restorePurchase later read
            // their product elements and ProductData from.
            Yodo1ProductFactory.getInstance().init(context);
            isInitSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e("Yodo1Payment, 错误, 解析商品列表失败. 请确认assets是否存在"
                    + "drateno_payinfo.xml" + ", 并确保格式正确");
        }
    }

    /**
     * Returns the one shared helper, creating it on the first call; no listener is set until init
     * runs.
     */
    public static Yodo1PayHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1PayHelper();
        }
        return instance;
    }

    /**
     * Entry point for a purchase. It resolves the pay type to a channel code and adapter, starts
     * Yodo1PaymentService, resets the retry counter and continues in pay. If no adapter is found,
     * it reports 207 straight away.
     */
    public void startPay(final Activity activity, PayType payType,
                         final ProductData productData, final String extraParam) {
        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            return;
        }

        // 判断运营商类型是否支持运营商计费
        String channelCode = Yodo1Builder.getInstance().getChannelCode();
        // Operator id from YOperatorUtils; getPayChannelCode maps 2 to "CT", 4 to "CU" and 1 to
        // "CMCC".
        final int operator = YOperatorUtils.getOperatorChannelId(activity);
        final PayType tmpPayType;
        // When the game's own channel is "CT" or "CU" and carrier billing is asked for, carrier
        // billing is kept only if the SIM's operator id maps to that same code. Otherwise the pay
        // type is switched to PayType.channel. Example: channel "CT" with operator id 4 pays
        // through the channel adapter instead.
        if ("CT".equals(channelCode) && payType == PayType.carriers
                && 2 != operator) {
            tmpPayType = PayType.channel;
        } else if ("CU".equals(channelCode) && payType == PayType.carriers
                && 4 != operator) {
            tmpPayType = PayType.channel;
        } else {
            tmpPayType = payType;
        }
        // PayType values with no case in getPayChannelCode yield an empty code, which skips the
        // adapter lookup and ends in the 207 report below.
        final String payChannelCode = getPayChannelCode(activity, tmpPayType);
        ChannelAdapterBase channelAdapterbase = null;
        if (!TextUtils.isEmpty(payChannelCode)) {
            channelAdapterbase = ChannelAdapterFactory.getInstance()
                    .getChannelAdapter(payChannelCode);
        }

        if (channelAdapterbase == null) {
            YLog.e("Yodo1PayHelper, 获取支付插件失败, 可能该渠道工程没有引入, 当前的支付渠道为 : "
                    + payChannelCode);
            // The order id is empty because no order has been created yet; tmpPayType is reported
            // so the listener sees the type that was actually tried.
            purchased(207, "",
                    productData, tmpPayType);
            return;
        }

        Intent intent = new Intent(activity, Yodo1PaymentService.class);
        activity.startService(intent);
        // The counter is cleared here so a previous purchase's retries don't count toward this
        // one's cap; the 301 path re-enters startPay and clears it again.
        retryCount = 0;
        final PayAdapterBase payAdapter = channelAdapterbase.getPayAdapter();
        pay(activity, payChannelCode, payAdapter, productData, extraParam, tmpPayType);
    }

    /**
     * Does the main purchase sequence. It logs in if needed, builds the order, places it on the
     * server, then runs the adapter's pay on the UI thread and turns the adapter's code into a
     * listener result. A 1 from the adapter is confirmed by polling. Results are always reported
     * with the caller's productData and payType, not with the values the polling listeners
     * receive.
     */
    private void pay(final Activity activity, final String payChannelCode, final PayAdapterBase payAdapter,
                     final ProductData productData, final String extraParam, final PayType payType) {
        // 1.登陆验证
        if (payType == PayType.channel && payAdapter.needLogin(activity)
                && !Yodo1UserCenter.isLogin()) {
            callLoginFunction(activity, payChannelCode, extraParam,
                    new Yodo1ResultCallback() {

                        @Override
                        public void onResult(ResultCode resultCode, String msg) {
                            if (resultCode == ResultCode.Success) {
                                // The flag has to be set before re-entering pay, or
                                // Yodo1UserCenter.isLogin() would still be false and login would
                                // be triggered again.
                                Yodo1UserCenter.getUser().setIsLogin(true);
                                pay(activity, payChannelCode, payAdapter, productData, extraParam, payType);
                            } else {
                                // A failed or cancelled login is reported as 205 with no order id,
                                // since no order exists yet.
                                purchased(205, "", productData, payType);
                            }
                        }
                    });
            return;
        }

        // The order id comes from the adapter when it gives a non-empty one, otherwise from a
        // UUID. The product fields are copied into the ChannelPayInfo passed to both the server
        // and the adapter.
        final ChannelPayInfo channelPayInfo = toChannelPayInfo(createOrderId(activity, payAdapter), productData, extraParam);
        final ChannelSDKUser channelUser = toChannelUser(Yodo1UserCenter
                .getUser());
        // Adapter-specific extra data; placeOrderByOps sends it only when it is non-empty.
        final String orderExtra = payAdapter.createOrderExtra(channelPayInfo, channelUser);

        // 商品框架的元素
        final Element payElement = Yodo1ProductFactory.getInstance()
                .getProductElement(productData.getProductId());
        // The per-channel product id is read from an attribute named "fid" plus the channel code.
        // For payChannelCode "CT", that is the attribute "fidCT".
        channelPayInfo.setChannelFid(payElement.getAttribute("fid" + payChannelCode));

        // placeOrder接口
        showLoading(activity);
        placeOrderByOps(activity, payChannelCode, channelPayInfo, orderExtra,
                payType, new Yodo1OpsCallback() {
                    @Override
                    public void onResult(ResultCode resultCode, String msg) {
                        hideLoading(activity);

                        if (resultCode == ResultCode.Success) {
                            // The server's create-order reply is stored on the pay info so the
                            // adapter can read it. In offline carrier mode this is the empty
                            // string placeOrderByOps passes.
                            channelPayInfo.setResponse(msg);
                            // The adapter's pay is posted to the UI thread because the
                            // create-order callback's thread is not fixed by this code.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    payAdapter.pay(activity, channelPayInfo, payElement, extraParam, channelUser, new ChannelSDKCallback() {
                                        @Override
                                        public void onResult(int code, int subCode, String result) {
                                            Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
                                            switch (code) {
                                                // Code 1 from the adapter is treated as paid, but it
                                                // is confirmed before the listener hears of it.
                                                // Adapters that need a server-side check are polled
                                                // with queryOrderByOps; the others report the order
                                                // themselves through submitOrderByOps. A loading
                                                // dialog covers the wait.
                                                case 1:
                                                    showLoading(activity);
                                                    if (payAdapter
                                                            .needQueryOrder(activity)) {
                                                        // queryOrder接口
                                                        queryOrderByOps(
                                                                activity,
                                                                channelPayInfo.getOrderId(),
                                                                new Yodo1PurchaseListener() {

                                                                    @Override
                                                                    public void queryProductInfo(
                                                                            int code,
                                                                            List<ProductData> products) {
                                                                    }

                                                                    @Override
                                                                    public void restorePurchased(
                                                                            int code,
                                                                            List<ProductData> products) {
                                                                    }

                                                                    @Override
                                                                    public void purchased(
                                                                            int code,
                                                                            String orderId,
                                                                            ProductData productObj,
                                                                            PayType resultPayType) {
                                                                        hideLoading(activity);
                                                                        // The polling loop passes null product and pay type,
                                                                        // so the original productData and payType are
                                                                        // reported instead; the code comes straight from the
                                                                        // loop (1, 0 or 203).
                                                                        Yodo1PayHelper.this.purchased(code, orderId, productData, payType);
                                                                    }
                                                                });
                                                    } else {
                                                        submitOrderByOps(
                                                                activity,
                                                                channelPayInfo.getOrderId(),
                                                                payType,
                                                                new Yodo1PurchaseListener() {

                                                                    @Override
                                                                    public void queryProductInfo(
                                                                            int code,
                                                                            List<ProductData> products) {
                                                                    }

                                                                    @Override
                                                                    public void restorePurchased(
                                                                            int code,
                                                                            List<ProductData> products) {
                                                                    }

                                                                    @Override
                                                                    public void purchased(
                                                                            int code,
                                                                            String orderId,
                                                                            ProductData productObj,
                                                                            PayType resultPayType) {
                                                                        hideLoading(activity);
                                                                        // The same substitution as the query branch applies:
                                                                        // the listener gets the caller's product and pay
                                                                        // type together with the submit loop's code.
                                                                        Yodo1PayHelper.this.purchased(code, orderId, productData, payType);
                                                                    }
                                                                });
                                                    }
                                                    break;
                                                // Code 2 is reported as 2, the code onActivityResult
                                                // also uses for a cancel. The one exception is sub
                                                // code 208, which is passed through as it is.
                                                case 2:
                                                    if (subCode == 208) {
                                                        purchased(subCode, channelPayInfo.getOrderId(), productData, payType);
                                                    } else {
                                                        purchased(2, channelPayInfo.getOrderId(), productData, payType);
                                                    }
                                                    break;
                                                // Code 301 restarts the whole purchase as carrier
                                                // billing. startPay runs its own checks again, so
                                                // the restart may still end up on PayType.channel or
                                                // report 207.
                                                case 301:
                                                    startPay(activity, PayType.carriers, productData, extraParam);
                                                    break;
                                                default:
                                                    // 子码为1时按0上报
                                                    if (subCode == 1) {
                                                        subCode = 0;
                                                    }
                                                    purchased(subCode, channelPayInfo.getOrderId(), productData, payType);
                                                    break;
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            // The server refused or failed to create the order; 206 carries the
                            // generated order id, and the adapter is never called.
                            purchased(206, channelPayInfo.getOrderId(),
                                    productData, payType);
                        }
                    }
                });
    }

    /**
     * Reports a locally completed order to the server by polling netSubmitLocalOrder until it
     * ends. Codes reach the callback as 1 for success, 0 for a server error and 203 for a timeout
     * or too many network errors. In offline carrier mode it reports 1 at once without any network
     * call.
     */
    private void submitOrderByOps(final Activity activity, final String orderid, final PayType payType, final Yodo1PurchaseListener callback) {
        String carrierMode = Yodo1GameUtils.getConfigParameter("drateno_carriers_mode");
        if (payType == PayType.carriers && "offline".equals(carrierMode)) {
            callback.purchased(1, orderid, null, null);
            return;
        }

        // Start time for the TIMEOUT check made at the start of each tick.
        final long timeStart = System.currentTimeMillis();

        // A new Timer per order; every path that ends the loop cancels it so no further ticks run.
        final Timer timer = new Timer();
        YLog.i("该支付方法无回调函数， 正在向ops汇报成功状态... orderId = " + orderid);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long timeCost = System.currentTimeMillis() - timeStart;
                // On a timeout the loop ends with 203, but unlike the retry-cap path below, the
                // order is not queued as missed.
                if (timeCost > TIMEOUT) {
                    YLog.w("submitOrder loop time out, stop loop ...");
                    timer.cancel();
                    callback.purchased(203,
                            orderid, null, null);
                    return;
                }
                PaymentHelper.getInstance().netSubmitLocalOrder(orderid,
                        new SyncPayResultListener() {
                            @Override
                            public void callBack(QueryResult queryResult, String info) {
                                // Only STOP_LOOP_SUCCESSFUL counts as success here;
                                // queryOrderByOps also accepts STOP_LOOP_SUCCESSFUL_SYNCHRO.
                                if (queryResult == QueryResult.STOP_LOOP_SUCCESSFUL) {
                                    YLog.i("submit order success, stop loop");
                                    timer.cancel();
                                    callback.purchased(1, orderid, null, null);
                                } else if (queryResult == QueryResult.NET_ERROR) {
                                    ++retryCount;
                                    if (retryCount > STOP_LOOP_UNKNOWN_RETRY_MAX_COUNT) {
                                        timer.cancel();
                                        // After too many network errors the order id is put in the
                                        // builder's local missed-order queue, so it is kept after
                                        // 203 is reported.
                                        Yodo1Builder.getInstance().getLocalMissOrders().offer(orderid);
                                        callback.purchased(203,
                                                orderid, null, null);
                                        YLog.i("query order unknown, stop retry ");
                                        return;
                                    }
                                    YLog.i("query order unknown, retry : " + retryCount);
                                } else {
                                    YLog.i("submit order error, stop loop");
                                    timer.cancel();
                                    callback.purchased(0, orderid, null, null);
                                }
                            }
                        });
            }
        }, DELAY, PERIOD);
    }

    /**
     * Polls netQueryPayResult until the server gives a final answer, the shared retry counter
     * passes its cap, or TIMEOUT runs out. The callback gets 1 for success, 0 for a confirmed
     * failure and 203 otherwise. Nothing is queued as missed here.
     */
    private void queryOrderByOps(final Activity activity, final String orderId, final Yodo1PurchaseListener callback) {
        final long timeStart = System.currentTimeMillis();

        final Timer timer = new Timer();
        YLog.i("Yodo1PayHelper, queryOrderByOps, start query order loop, orderId = " + orderId);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                long timeCost = System.currentTimeMillis() - timeStart;
                if (timeCost > TIMEOUT) {
                    YLog.w("opsQueryOrder loop time out, stop loop ...");
                    timer.cancel();
                    callback.purchased(203,
                            orderId, null, null);
                    return;
                }
                PaymentHelper.getInstance().netQueryPayResult(orderId, new SyncPayResultListener() {
                    @Override
                    public void callBack(QueryResult queryResult, String info) {
                        YLog.i("query order , queryResult = " + queryResult);

                        // Both success variants end the loop with 1.
                        if (queryResult == QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO
                                || queryResult == QueryResult.STOP_LOOP_SUCCESSFUL) {
                            YLog.i("query order success, stop loop");
                            timer.cancel();
                            callback.purchased(1, orderId, null, null);
                        } else if (queryResult == QueryResult.STOP_LOOP_FAILED) {
                            YLog.i("query order failed, stop loop");
                            timer.cancel();
                            callback.purchased(0, orderId, null, null);
                        } else if (queryResult == QueryResult.STOP_LOOP_UNKNOWN
                                || queryResult == QueryResult.NET_ERROR) {
                            ++retryCount;
                            if (retryCount > STOP_LOOP_UNKNOWN_RETRY_MAX_COUNT) {
                                timer.cancel();
                                callback.purchased(203, orderId, null, null);
                                YLog.i("query order unknown, stop retry ");
                                return;
                            }
                            YLog.i("query order unknown, retry : " + retryCount);
                        } else {
                            YLog.i("query order unknown, continue loop");
                        }
                    }
                });
            }
        }, DELAY, PERIOD);
    }

    /**
     * Asks the server for orders that were paid but not delivered for the current player, app key
     * and region. It turns the network result into a Yodo1ResultCallback result, where anything
     * other than Success becomes Failed. Without a player id it fails at once with an empty
     * message.
     */
    private void queryMissOrder(final Yodo1ResultCallback callback) {
        String appkey = Yodo1OPSBuilder.getInstance().getGameAppKey();
        String regionCode = Yodo1OPSBuilder.getInstance().getGameRegionCode();
        String uid = Yodo1UserCenter.getUser().getPlayerId();
        if (TextUtils.isEmpty(uid)) {
            YLog.e("Yodo1PayHelper, 查询漏单失败, 查询不到用户id。" +
                    "这可能是由于没有进行过用户信息的提交。");
            if (callback != null) callback.onResult(Yodo1ResultCallback.ResultCode.Failed, "");
        } else {
            PaymentHelper.getInstance().netMissOrders(uid, appkey, regionCode, new Yodo1OpsCallback() {
                @Override
                public void onResult(ResultCode resultCode, String msg) {
                    if (callback != null) {
                        Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
                        // msg is passed through unchanged in both cases; restorePurchase parses it
                        // only on Success.
                        if (resultCode == ResultCode.Success)
                            _resultCode = Yodo1ResultCallback.ResultCode.Success;
                        callback.onResult(_resultCode, msg);
                    }
                }
            });
        }
    }

    // 重复通知发货, 直到成功为止
    public void sendGoods(final String[] orders) {

        // Orders are confirmed as delivered by calling netSendGoodsOver with the whole array again
        // on each tick until a reply is Success. The first call goes out after 10 ms, and the next
        // ones follow every 7.5 s.
        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            return;
        }

        // A null or empty array returns before any Timer is created.
        if (orders == null || orders.length <= 0)
            return;

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                PaymentHelper.getInstance().netSendGoodsOver(orders, new Yodo1OpsCallback() {
                    @Override
                    public void onResult(ResultCode resultCode, String msg) {
                        if (resultCode == ResultCode.Success) {
                            YLog.i("Yodo1PayHelper , 通知发货 >>>>> success");
                            // Success is the only thing that stops this loop; failed replies leave
                            // the timer running with no count or time limit.
                            timer.cancel();
                        }
                    }
                });
            }
        }, 10l, 7500l);
    }


    /**
     * Creates the order on the server from the pay info, the logged-in user and the game's OPS
     * settings, then sends the result to callback. In offline carrier mode it reports Success with
     * an empty message and no network call.
     */
    private void placeOrderByOps(Activity activity, String payChannelCode,
                                 ChannelPayInfo channelPayInfo, String orderExtra, PayType payType,
                                 Yodo1OpsCallback callback) {

        String carrierMode = Yodo1GameUtils
                .getConfigParameter("drateno_carriers_mode");
        if (payType == PayType.carriers
                && "offline".equals(carrierMode)) {
            callback.onResult(Yodo1OpsCallback.ResultCode.Success, "");
            return;
        }

        String uid = Yodo1UserCenter.getUser().getPlayerId();
        String nickName = Yodo1UserCenter.getUser().getNickName();

        // The price is sent as the String.valueOf form of getProductPrice; uid and nickName come
        // from the current user even when that user is not logged in.
        RequestCreateOrder requestCreateOrder = new RequestCreateOrder(
                channelPayInfo.getOrderId(), channelPayInfo.getProductId(),
                String.valueOf(channelPayInfo.getProductPrice()), uid,
                Yodo1OPSBuilder.getInstance().getGameAppKey(),
                Yodo1OPSBuilder.getInstance().getGameRegionCode(),
                payChannelCode,
                Yodo1OPSBuilder.getInstance().getGamePublishChannelCode(),
                Yodo1GameUtils.getDeviceId(activity), nickName);
        requestCreateOrder.setUcId(Yodo1UserCenter.getUser().getOpsUid());
        // The extra field is left unset when the adapter gave no order extra.
        if (!TextUtils.isEmpty(orderExtra))
            requestCreateOrder.setExtra(orderExtra);

        PaymentHelper.getInstance().netCreateOrder(requestCreateOrder, callback);
    }

    /**
     * Uses the adapter's own order id when it returns a non-empty one. Otherwise it builds a
     * 32-character hex id by removing the four dashes from a random UUID, for example
     * 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
     */
    private String createOrderId(Activity activity, PayAdapterBase payAdapter) {
        String orderId = payAdapter.createOrderId(activity);
        if (TextUtils.isEmpty(orderId))
            orderId = UUID.randomUUID().toString().replace("-", "");
        return orderId;
    }

    /**
     * Starts a login through the pay channel and turns its result into a Yodo1ResultCallback
     * result: Success stays Success, and any other result becomes Failed.
     */
    private void callLoginFunction(final Activity activity,
                                   String payChannelCode, String extraParam,
                                   final Yodo1ResultCallback callback) {
        YLog.w("<<<提示>>>  检测到该渠道支付之前必须要登陆， 正在自动唤起登陆...");
        Yodo1AccountHelper.getInstance().loginByPayChannel(activity, false, payChannelCode, extraParam, new Yodo1OpsCallback() {
            @Override
            public void onResult(ResultCode resultCode, String msg) {
                Yodo1ResultCallback.ResultCode _resultCode = Yodo1ResultCallback.ResultCode.Failed;
                if (resultCode == ResultCode.Success) _resultCode = Yodo1ResultCallback.ResultCode.Success;
                if (callback != null) callback.onResult(_resultCode, msg);
            }
        });
    }

    /**
     * Maps a pay type to the channel code used to look up adapters. alipay, wechat and carriers
     * get fixed codes, channel uses the game's own channel code, and any other type returns an
     * empty string. For carriers, an operator id other than 4, 2 or 1 falls back to "CMCC" with a
     * warning.
     */
    private String getPayChannelCode(Context context, PayType payType) {
        String channelCode = "";
        switch (payType) {
            case alipay:
                channelCode = "ALIPAY";
                break;
            case wechat:
                channelCode = "WECHAT";
                break;
            case channel:
                channelCode = Yodo1Builder.getInstance().getChannelCode();
                break;
            case carriers:
                int carriersType = YOperatorUtils.getOperatorChannelId(context);
                switch (carriersType) {
                    case 4:
                        channelCode = "CU";
                        break;
                    case 2:
                        channelCode = "CT";
                        break;
                    case 1:
                        channelCode = "CMCC";
                        break;
                    default:
                        YLog.w("Yodo1PayHelper, 获取运营商类型失败, 无效的sim卡, 尝试启用移动代付");
                        channelCode = "CMCC";
                }
                break;
            default:
                break;
        }

        return channelCode;
    }

    /**
     * 获取支付类型列表
     */
    public List<PayType> getPayTypeList(Context ctx) {
        // Builds the list in the order of PayType.val() from 1 to 4, so the list order follows
        // those values and not the declaration order.
        List<PayType> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            PayType type = null;

            if (i == PayType.wechat.val())
                type = PayType.wechat;
            if (i == PayType.alipay.val())
                type = PayType.alipay;
            if (i == PayType.channel.val())
                type = PayType.channel;
            if (i == PayType.carriers.val())
                type = PayType.carriers;

            // 分别针对三大运营商子类型进行判断
            if (type == PayType.carriers) {
                addPayTypeToList(ctx, list, type, "CMCC");
                addPayTypeToList(ctx, list, type, "CU");
                addPayTypeToList(ctx, list, type, "CT");
            } else {
                String channelCode = getPayChannelCode(ctx, type);
                addPayTypeToList(ctx, list, type, channelCode);
            }
        }

        return list;
    }

    /**
     * Adds the type only when an adapter is registered for channelCode and the type is not already
     * in the list. A null argument or an empty code adds nothing.
     */
    private void addPayTypeToList(Context ctx, List<PayType> list, PayType type, String channelCode) {
        if (ctx == null || list == null || type == null) {
            return;
        }
        ChannelAdapterBase channelAdapterbase = null;
        if (!TextUtils.isEmpty(channelCode)) {
            channelAdapterbase = ChannelAdapterFactory.getInstance().getChannelAdapter(channelCode);
        }
        if (channelAdapterbase == null) {
            return;
        } else {
            if (!list.contains(type)) {
                list.add(type);
            }
        }
    }

    /**
     * Loads product info, for one product when queryProductId is non-empty and for all products
     * otherwise. The game channel's adapter is tried first; its callback reports through
     * queryProductInfo. The local product list is used only when there is no adapter or the
     * adapter returns false.
     */
    public synchronized void requestProductInfo(final Activity activity, final String queryProductId) {

        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            return;
        }

        boolean result = false;
        List<ProductData> productDatas = new ArrayList<>();
        List<Element> elementList = Yodo1ProductFactory.getInstance().getAllProduct();

        String channelCode = Yodo1Builder.getInstance().getChannelCode();
        ChannelAdapterBase channelAdapterbase = ChannelAdapterFactory
                .getInstance().getChannelAdapter(channelCode);
        if (channelAdapterbase != null) {
            // A true return means the adapter took the request and will answer through the
            // callback, so the local fallback below is skipped.
            result = channelAdapterbase.getPayAdapter().requestProductInfo(activity, elementList, new ChannelSDKRequestProductCallback() {

                @Override
                public void onResult(int code, List<ChannelPayInfo> products) {

                    YLog.d("Yodo1PayHelper, requestProductInfo, status = " + code);

                    // On code 1 the adapter's products are copied into ProductData and filtered by
                    // queryProductId, and the code sent on is 1 even if the filter leaves nothing.
                    // Any other code is sent on with the still-empty list.
                    if (code == 1) {
                        if (products != null) {
                            for (int i = 0; i < products.size(); i++) {
                                ChannelPayInfo channelPayInfo = products.get(i);
                                ProductData data = new ProductData(
                                        channelPayInfo.getProductId());
                                data.setProductName(channelPayInfo
                                        .getProductName());
                                data.setProductDesc(channelPayInfo
                                        .getProductDesc());
                                data.setProductPrice(channelPayInfo
                                        .getProductPrice());
                                data.setCoin(channelPayInfo.getCoin());
                                data.setCurrency(channelPayInfo.getCurrency());
                                data.setChannelFid(channelPayInfo.getChannelFid());
                                data.setPriceDisplay(channelPayInfo.getPriceDisplay());
                                data.setIsRepeated(channelPayInfo.isRepeated());
                                if (TextUtils.isEmpty(queryProductId)) {
                                    productDatas.add(data);
                                } else if (queryProductId.equals(data.getProductId())) {
                                    productDatas.add(data);
                                }
                            }
                        }
                        queryProductInfo(1, productDatas);
                    } else {
                        queryProductInfo(code, productDatas);
                    }
                }
            });
        }

        // In the local fallback, products with an empty productId attribute or no ProductData are
        // skipped. The code sent on is 1 when at least one product matches and 0 when none do, so
        // asking for an unknown id gives 0 with an empty list.
        if (!result) {
            for (int i = 0; i < elementList.size(); i++) {
                final Element element = elementList.get(i);
                final String productId = element.getAttribute("productId");
                if (TextUtils.isEmpty(productId)) {
                    continue;
                }
                ProductData data = Yodo1ProductFactory.getInstance().getProductData(productId);
                if (data != null) {
                    if (TextUtils.isEmpty(queryProductId)) {
                        productDatas.add(data);
                    } else if (queryProductId.equals(data.getProductId())) {
                        productDatas.add(data);
                    }
                }
            }
            if (productDatas.size() > 0) {
                queryProductInfo(1, productDatas);
            } else {
                queryProductInfo(0, productDatas);
            }
        }
    }

    /**
     * Restores purchases in two steps that share one list. First it fetches missed orders from the
     * server and maps each "itemid" to local ProductData. Then, whatever that query returned, it
     * asks the channel adapter to restore purchases, and the adapter's products are added to the
     * same list.
     */
    public void restorePurchase(final Activity activity) {
        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            return;
        }

        final List<ProductData> productDatas = new ArrayList<>();
        queryMissOrder(new Yodo1ResultCallback() {
            @Override
            public void onResult(ResultCode resultCode, String msg) {
                // Missed orders are read only on Success. A failed query, a missing or empty
                // "data" field, or a parse exception leaves the list empty and the adapter step
                // still runs.
                if (resultCode == ResultCode.Success) {
                    try {
                        JSONObject jsonObj = new JSONObject(msg);

                        String res = jsonObj.optString("data");

                        if (!TextUtils.isEmpty(res)) {
                            JSONArray array = new JSONArray(res);
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    // Each array entry is cast to JSONObject, so an entry of
                                    // another type throws and ends parsing for the rest of the
                                    // array; any entries already added are kept.
                                    JSONObject o2 = (JSONObject) array.get(i);
                                    String productId = o2.optString("itemid");
                                    if (!TextUtils.isEmpty(productId)) {
                                        // Item ids that are not in the local product list are
                                        // dropped.
                                        ProductData data = Yodo1ProductFactory.getInstance().getProductData(productId);
                                        if (data != null) {
                                            productDatas.add(data);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                boolean result = false;
                List<Element> elementList = Yodo1ProductFactory.getInstance().getAllProduct();

                String channelCode = Yodo1Builder.getInstance().getChannelCode();
                ChannelAdapterBase channelAdapterbase = ChannelAdapterFactory
                        .getInstance().getChannelAdapter(channelCode);
                if (channelAdapterbase != null) {
                    result = channelAdapterbase.getPayAdapter().restorePurchases(activity, elementList,
                            new ChannelSDKRequestProductCallback() {

                                @Override
                                public void onResult(int code, List<ChannelPayInfo> products) {

                                    // The list already holds any missed-order products, so both
                                    // the code 1 report and the failure report include them along
                                    // with anything the adapter adds.
                                    if (code == 1) {
                                        if (products != null) {
                                            for (int i = 0; i < products.size(); i++) {
                                                ChannelPayInfo channelPayInfo = products
                                                        .get(i);
                                                ProductData data = new ProductData(
                                                        channelPayInfo
                                                                .getProductId());
                                                data.setProductName(channelPayInfo
                                                        .getProductName());
                                                data.setProductDesc(channelPayInfo
                                                        .getProductDesc());
                                                data.setProductPrice(channelPayInfo
                                                        .getProductPrice());
                                                data.setCoin(channelPayInfo.getCoin());
                                                data.setCurrency(channelPayInfo.getCurrency());
                                                data.setChannelFid(channelPayInfo.getChannelFid());
                                                data.setPriceDisplay(channelPayInfo.getPriceDisplay());
                                                productDatas.add(data);
                                            }
                                        }
                                        restorePurchased(1, productDatas);
                                    } else {
                                        restorePurchased(code, productDatas);
                                    }

                                }
                            });
                }

                // Without an adapter, or when it returns false, only the missed-order products are
                // reported: 1 if there are any, 0 if the list is empty.
                if (!result) {
                    if (productDatas.size() > 0) {
                        restorePurchased(1, productDatas);
                    } else {
                        restorePurchased(0, productDatas);
                    }
                }
            }
        });
    }


    /**
     * Opens the cashier activity with the pay info as JSON in the "payInfo" extra. The outcome
     * reaches the listener only when the host passes its activity result into onActivityResult
     * here.
     */
    public void showPay(Activity activity, Yodo1PayInfo payInfo) {
        if (!isInitSuccess) {
            YLog.e("Yodo1PayHelper, 终止执行，警告: 使用支付相关接口前必须先调用init进行初始化!");
            return;
        }

        Intent intent = new Intent(activity, Yodo1PayActivity.class);
        intent.putExtra("payInfo", payInfo.toJson());
        activity.startActivityForResult(intent, RESULT_FOR_ACTIVITY_PAY_VIEW);
    }

    /**
     * Turns the cashier activity's result into a purchased call. It acts only on
     * RESULT_FOR_ACTIVITY_PAY_VIEW and only when a listener is set. No product is reported, and
     * the pay type is known only for the ALIPAY and WECHAT platform values.
     */
    public void onActivityResult(Activity activity, int requestCode, int
            resultCode, Intent data) {
        if (requestCode == RESULT_FOR_ACTIVITY_PAY_VIEW && listener != null) {
            // A missing result Intent or a missing extras Bundle is reported as code 2 with an
            // empty order id, the same code a cancel produces.
            if (data == null) {
                purchased(2, "", null, null);
                return;
            }
            Bundle b = data.getExtras();
            if (b != null) {
                String orderId = b.getString("orderId");
                int type = b.getInt("payType");
                PayType payType = null;
                if (type == Yodo1PayViewCallback.Platform.ALIPAY.val()) {
                    payType = PayType.alipay;
                } else if (type == Yodo1PayViewCallback.Platform.WECHAT.val()) {
                    payType = PayType.wechat;
                }

                // Success maps to 1, Cancel maps to 2, and any other result code stays 0.
                int code = 0;
                if (resultCode == Yodo1ResultCallback.ResultCode.Success.value()) {
                    code = 1;
                } else if (resultCode == Yodo1ResultCallback.ResultCode.Cancel.value()) {
                    code = 2;
                }

                YLog.i("yodo1Cashier callback for onActivityResult, code = " + code + ", payType = " + payType);
                purchased(code, orderId, null, payType);
            } else {
                purchased(2, "", null, null);
            }
        }
    }

    /**
     * Copies the user fields a channel adapter reads into a new ChannelSDKUser; it is called even
     * when no login has happened.
     */
    private ChannelSDKUser toChannelUser(SdkUser sdkUser) {
        ChannelSDKUser channelUser = new ChannelSDKUser();
        channelUser.setUid(sdkUser.getPlayerId());
        channelUser.setThirdpartyToken(sdkUser.getThirdpartyToken());
        channelUser.setThirdpartyUid(sdkUser.getThirdpartyUid());
        channelUser.setNickName(sdkUser.getNickName());
        channelUser.setLevel(sdkUser.getLevel());
        channelUser.setAge(sdkUser.getAge());
        channelUser.setGameServerId(sdkUser.getGameServerId());
        channelUser.setGender(sdkUser.getGender());
        return channelUser;
    }

    /**
     * Builds the pay info from the product and order id. The channel fid and the server response
     * are not set here; pay fills them in later.
     */
    private ChannelPayInfo toChannelPayInfo(String orderId, ProductData productData, String extra) {
        ChannelPayInfo channelPayInfo = new ChannelPayInfo();
        channelPayInfo.setOrderId(orderId);
        channelPayInfo.setExtra(extra);
        channelPayInfo.setIsRepeated(productData.isRepeated());
        channelPayInfo.setProductId(productData.getProductId());
        channelPayInfo.setProductName(productData.getProductName());
        channelPayInfo.setProductDesc(productData.getProductDesc());
        channelPayInfo.setProductPrice(productData.getProductPrice());
        channelPayInfo.setCurrency(productData.getCurrency());
        channelPayInfo.setCoin(productData.getCoin());

        return channelPayInfo;
    }

    /**
     * Final so that every purchase result, from internal paths or outside calls, reaches the
     * stored listener unchanged.
     */
    @Override
    public final void purchased(int code, String orderId, ProductData productObj,
                                PayType payType) {
        if (listener != null) {
            listener.purchased(code, orderId, productObj, payType);
        }
    }

    @Override
    public final void queryProductInfo(int code, List<ProductData> products) {
        if (listener != null) {
            listener.queryProductInfo(code, products);
        }
    }

    @Override
    public final void restorePurchased(int code, List<ProductData> products) {
        if (listener != null) {
            listener.restorePurchased(code, products);
        }
    }

    /**
     * Goes through runOnUiThread because it is called from callbacks whose thread this code does
     * not fix.
     */
    private void showLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIUtils.showLoadingDialog(activity);
            }
        });
    }

    /**
     * Uses the same UI-thread posting as showLoading, so a hide posted after a show also runs
     * after it.
     */
    private void hideLoading(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIUtils.hideLoadingDialog(activity);
            }
        });
    }
}
