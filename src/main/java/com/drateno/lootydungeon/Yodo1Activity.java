/*
 * Extends the Unity player activity so game script can call Java for sign-in, purchases, ads,
 * analytics, sharing, local notifications, leaderboards, achievements, cloud saves and the KTPlay
 * community. Results go back through UnityPlayer.UnitySendMessage to the "Drateno Manager" object
 * as JSON strings. onCreate builds the switchCode bit mask from the build channel and a Play
 * services check, then sets up the SDK, the user center listener with its name-to-ID maps, the
 * purchase listener and KTPlay. initSDK later submits the device user, starts the product query,
 * logs in to KTPlay and returns the mask. Feature methods test their bit in switchCode first, and
 * screens that need sign-in store a pending NextView that checkNextView opens once the login
 * listener reports success.
 */
package com.drateno.lootydungeon;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.kryptanium.util.KTLog;
import com.ktplay.open.KTAccountManager;
import com.ktplay.open.KTError;
import com.ktplay.open.KTPlay;
import com.ktplay.open.KTRewardItem;
import com.ktplay.open.KTUser;
import com.unity3d.player.UnityPlayer;
import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.callback.Yodo1AdvertCallback;
import com.drateno.android.sdk.callback.Yodo1PurchaseListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.constants.PayType;
import com.drateno.android.sdk.entity.AdError;
import com.drateno.android.sdk.entity.AdEvent;
import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.open.Yodo1Advert;
import com.drateno.android.sdk.open.Yodo1Analytics;
import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1Purchase;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.kit.YLog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Yodo1Activity extends UnityPlayerActivity {
    /**
     * Bit flags OR-ed into switchCode, each with one distinct bit so isPlatformSupport can test
     * any one with a mask. A GooglePlay build on a device with Play services and Lollipop or newer
     * gets 0x20|0x01|0x02|0x04|0x10|0x08 = 0x3F; without Play services it gets only 0x20.
     */
    public final static long PLATFORM_SWITCH_NONE = 0x00;            // 初始状态
    public final static long PLATFORM_SWITCH_GOOGLEPLAY_SERVICE = 0x01;    // 游戏服务总开关，包括成就排行榜
    public final static long PLATFORM_SWITCH_LEADERBOARD = 0x02;    // 排行榜开关
    public final static long PLATFORM_SWITCH_ACHIEVEMENT = 0x04;    // 成就开关
    public final static long PLATFORM_SWITCH_RECORDING = 0x08;      // 录屏开关：只有Lollipop及其以上版本
    public final static long PLATFORM_SWITCH_CLOUDSAVE = 0x10;      // 云存档开关
    public final static long PLATFORM_SWITCH_KTPLAY = 0x20;         // KTPlay开关

    /**
     * Asset file read by initUserCenter to fill the achievement and leaderboard name-to-ID maps;
     * if it cannot be opened or parsed, the exception is logged and both maps stay empty.
     */
    static String GAME_SERVICE_FILE = "game_service.xml";
    /**
     * Passed as the pay channel to analytics with every charge request that purchase makes.
     */
    static int PAY_CHANNEL = 1;    //设置支付渠道
    /**
     * Cloud slot name shared by saveGameToCloud and loadGameFromCloud, so the two write and read
     * the same slot.
     */
    static String DEFAULT_CLOUD_DATA = "DefaultCloudData";

    /**
     * Product catalogue keyed by product ID. It is null until the queryProductInfo callback gets
     * result code 1, and initSDK sets it back to null before each new query, so
     * isPlatformStoreReady is false while a query is pending.
     */
    HashMap<String, ProductData> allProducts = null;

    // 每个服务都独立开关
    long switchCode = PLATFORM_SWITCH_NONE;

    /**
     * Holds each scheduled alarm's PendingIntent in order; an entry's index equals the request
     * code and "id" extra it was created with, so cancelAllNotification clears the list only after
     * cancelling those alarms.
     */
    ArrayList<PendingIntent> notificationList = new ArrayList<PendingIntent>();

    // gameservice
    HashMap<String, String> gpLeaderboardMap = new HashMap<String, String>();
    /**
     * Both maps translate the game's own names (the name attribute in the game service XML) to
     * platform IDs (the id attribute); updateScore and achievementsUnlock log and drop calls whose
     * name has no entry.
     */
    HashMap<String, String> gpAchievementMap = new HashMap<String, String>();

    /**
     * Records which sign-in-gated screen to open after the next successful login; checkNextView
     * dispatches on it and then resets it to None.
     */
    enum NextView {
        None(0),
        Leaderboard(1),
        Achievement(2),
        Recording(3);

        private int value = 0;

        NextView(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    // 登录成功后要打开的界面
    NextView nextView = NextView.None;
    // 登录成功后要打开的排行榜
    String nextLeaderboard = "";
    // Generated fake orderId.
    String currentFakeOrderId;

    /**
     * Order matters here: switchCode is built before ktplayInit, which returns at once unless the
     * KTPlay bit is set, and the purchase listener is registered before initSDK starts the product
     * query whose result it handles.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        //设置日志打印
        YLog.setOnLog(true);
        Yodo1CustomAnalytics.setLogEnabled(true);
        KTLog.setLogOn(false);

        //初始化 Yodo1Game 对象
        Yodo1Game.onCreate(this);

        //初始化所有支持的功能
        switchCode = PLATFORM_SWITCH_NONE;
        // Only the "GooglePlay" channel turns features on; for "GeoTest" or any other value
        // switchCode stays 0 and every gated method below does nothing. On GooglePlay, KTPlay is
        // enabled even without Play services, which are needed for the other features.
        String buildChannel = getString(R.string.build_channel);
        if (buildChannel.equals("GooglePlay")) {
            switchCode |= PLATFORM_SWITCH_KTPLAY;
            if (isSupportGooglePlay()) {
                switchCode |= PLATFORM_SWITCH_GOOGLEPLAY_SERVICE;
                switchCode |= PLATFORM_SWITCH_LEADERBOARD;
                switchCode |= PLATFORM_SWITCH_ACHIEVEMENT;
                switchCode |= PLATFORM_SWITCH_CLOUDSAVE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    switchCode |= PLATFORM_SWITCH_RECORDING;
                }
            }
        } else if (buildChannel.equals("GeoTest")) {
        }

        //游戏初始化配置  getString(R.string.drateno_key) 和 getString(R.string.drateno_region)
        Yodo1SDKSetting setting = new Yodo1SDKSetting(Yodo1SDKSetting.GameType.OFFLINE,
                getString(R.string.drateno_key), getString(R.string.drateno_region));
        //初始化游戏
        Yodo1Game.initSDK(this, setting);

        //初始化用户中心
        initUserCenter();

        //充值相关
        initPurchase();

        //初始化论坛功能
        ktplayInit();
    }

    /**
     * 调试某些代码点，缩小问题范围
     *
     * @param args 自定义的字符串
     */
    public void debugPoint(String args) {
        GameUtils.log("debugPoint : " + args);
    }

    /**
     * SDK初始化接口
     *
     * @return 平台功能开关
     */
    public long initSDK() {
        // 初始化平台
        GameUtils.log("initSDK");
        // The device ID serves as the user ID for the user center, custom analytics and, through
        // ktplayLogin, the KTPlay login.
        String userId = Yodo1GameUtils.getDeviceId(this);
        //提交用户信息
        Yodo1UserCenter.sumbitUser(this, new Yodo1User(userId));
        //查询产品信息
        allProducts = null;
        // allProducts was just cleared, so isPlatformStoreReady reports false until the
        // queryProductInfo callback fills the map again.
        Yodo1Purchase.queryProducts(this);

        //自定义统计初始化
        String off = getOnlineParam("Yodo1CustomAnalytics");
        // Custom analytics starts unless the online parameter is exactly "off"; a null parameter
        // also starts it.
        if (off == null || !off.equals("off")) {
            Yodo1CustomAnalytics.init(this, userId, Yodo1GameUtils.getConfigParameter("CHANNEL_CODE"));
        }

        //KTplay 游戏论坛相关
        ktplayLogin();

        // The mask lets the caller know which feature groups are active; it is the same value set
        // in onCreate.
        return switchCode;
    }

    /**
     * True if any bit of the given code is set in switchCode. Example: with switchCode 0x20 and
     * code 0x02 the AND is 0, so leaderboards count as unsupported.
     */
    boolean isPlatformSupport(long platformCode) {
        return ((switchCode & platformCode) != 0);
    }

    /**
     * True once a successful product query has filled allProducts, even when that query returned
     * no products.
     */
    public boolean isPlatformStoreReady() {
        return (allProducts != null);
    }


    /**
     * 检测是否加载了有用的视频广告
     *
     * @return true or false
     */
    public boolean isVideoAdReady() {
        return Yodo1Advert.videoAdIsLoaded(this);
    }

    /**
     * 显示有用的视频广告 ,这里只判断了是否成功和读错误信息，可以根据需求具体监听一些事件做进一步其它的业务
     *
     * @return true or false
     */
    public boolean showVideoAd() {
        // Returns whatever showVideoAd returns right away; the outcome reaches Unity later as
        // ShowVideoAdCallBack JSON, with result true only on FINISH and false on CLOSE, ERROR or
        // an ad error, while any other event sends nothing.
        return Yodo1Advert.showVideoAd(this, new Yodo1AdvertCallback() {
            @Override
            public void onEvent(AdEvent adEvent, String advertCode) {
                GameUtils.log("Yodo1AdvertCallback onEvent : " + adEvent + ", " + advertCode);
                JSONObject ret = new JSONObject();
                try {
                    ret.put("result", true);
                    switch (adEvent) {
                        case FINISH:
                            UnityPlayer.UnitySendMessage("Drateno Manager", "ShowVideoAdCallBack", ret.toString());
                            break;
                        case CLOSE:
                        case ERROR:
                            // CLOSE and ERROR overwrite the true set above before sending.
                            ret.put("result", false);
                            UnityPlayer.UnitySendMessage("Drateno Manager", "ShowVideoAdCallBack", ret.toString());
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    GameUtils.log("Yodo1AdvertCallback onEvent : exception, " + e.getMessage());
                }
            }

            @Override
            public void onAdError(AdError error, String advertCode) {
                GameUtils.log("Yodo1AdvertCallback onAdError : " + error + ", " + advertCode);
                JSONObject ret = new JSONObject();
                try {
                    ret.put("result", false);
                    // Adds the error message; if building the JSON throws, the catch still sends a
                    // bare false result, so both paths of this callback answer Unity.
                    ret.put("error", error.msg);
                    UnityPlayer.UnitySendMessage("Drateno Manager", "ShowVideoAdCallBack", ret.toString());
                } catch (Exception e) {
                    GameUtils.log("Yodo1AdvertCallback onAdError : exception, " + e.getMessage());
                    UnityPlayer.UnitySendMessage("Drateno Manager", "ShowVideoAdCallBack", "{\"result\":false}");
                }

            }
        });
    }

    /**
     * 展示插页广告
     */
    public void showInterstitialAd() {
        // Both callbacks are empty, so no interstitial result is sent to Unity.
        Yodo1Advert.showInterstitialAd(this, new Yodo1AdvertCallback() {
            @Override
            public void onEvent(AdEvent adEvent, String advertCode) {

            }

            @Override
            public void onAdError(AdError error, String advertCode) {

            }
        });
    }

    /**
     * 初始化充值
     */
    public void initPurchase() {
        // Registers one listener for purchase results, product queries and restores; purchase and
        // restore results are forwarded to Unity as JSON, while the product query only updates
        // allProducts.
        Yodo1Purchase.init(this, new Yodo1PurchaseListener() {
            @Override
            public void purchased(int i, String s, ProductData productData, PayType payType) {
                GameUtils.log("Yodo1PurchaseListener purchased : code " + i + ", orderId : " + s);
                JSONObject ret = new JSONObject();
                try {
                    if (productData != null) {
                        ret.put("product", productData.getProductId());
                    } else {
                        ret.put("product", "");
                    }
                    // Defaults assume a cancel; the result code then decides: 1 or 208 set success
                    // true (cancel stays true), 2 keeps the cancel, and any other code clears
                    // cancel. Example: code 5 sends success false, cancel false.
                    ret.put("success", false);
                    ret.put("cancel", true);
                    ret.put("orderId", s);
                    switch (i) {
                        case 208:
                        case 1:
                            ret.put("success", true);
                            break;
                        case 2:
                            break;
                        default:
                            ret.put("cancel", false);
                            break;
                    }
                    UnityPlayer.UnitySendMessage("Drateno Manager", "PurchasedCallback", ret.toString());
                } catch (Exception e) {
                    GameUtils.log("Yodo1PurchaseListener purchased : exception, " + e.getMessage());
                    UnityPlayer.UnitySendMessage("Drateno Manager", "PurchasedCallback",
                            "{\"success\":false, \"cancel\":false, \"product\":\"\", \"orderId\":\"\"}");
                }

            }

            @Override
            public void queryProductInfo(int i, List<ProductData> list) {
                GameUtils.log("Yodo1PurchaseListener queryProductInfo : code " + i + ", products : " + list.size());
                // Only code 1 replaces allProducts with a fresh map of the returned products; any
                // other code leaves the field as it was, which is null after initSDK. A repeated
                // product ID keeps the last entry.
                switch (i) {
                    case 1:
                        allProducts = new HashMap<>();
                        for (ProductData pd : list) {
                            allProducts.put(pd.getProductId(), pd);
                        }
                        break;
                    default:
                        GameUtils.log("Yodo1PurchaseListener queryProductInfo : error");
                        break;
                }
            }

            @Override
            public void restorePurchased(int i, List<ProductData> list) {
                GameUtils.log("Yodo1PurchaseListener restorePurchased : code " + i + ", products : " + list.size());
                JSONObject ret = new JSONObject();
                JSONArray products = new JSONArray();
                try {
                    // The array is attached before it is filled, so IDs added under code 1 still
                    // appear in the sent JSON; any other code sends an empty products list.
                    ret.put("products", products);
                    switch (i) {
                        case 1:
                            for (ProductData pd : list) {
                                products.put(pd.getProductId());
                            }
                            break;
                        default:
                            break;
                    }
                    UnityPlayer.UnitySendMessage("Drateno Manager", "RestorePurchasedCallback", ret.toString());
                } catch (Exception e) {
                    GameUtils.log("Yodo1PurchaseListener restorePurchased : exception, " + e.getMessage());
                    UnityPlayer.UnitySendMessage("Drateno Manager", "RestorePurchasedCallback", "{\"products\":[]}");
                }
            }
        });
    }

    /**
     * 发起购买（指定SKU）
     *
     * @param args SKU
     */
    public void purchase(String args) {
        GameUtils.log("purchase : " + args);
        // The current time in milliseconds, as a string, is the order ID sent to analytics; it is
        // kept in the field so purchaseComplete can report success for the same order.
        currentFakeOrderId = System.currentTimeMillis() + "";
        try {
            // Uses the queried product when present, else builds one from the SKU with
            // ProductData.build; an exception anywhere in this block, including in pay, is logged
            // and clears the order ID.
            ProductData pd = allProducts != null ? allProducts.get(args) : null;
            if (pd == null) {
                pd = ProductData.build(args);
            }
            onChargeRequest(currentFakeOrderId, pd.getChannelFid(), pd.getProductPrice(),
                    pd.getCurrency(), pd.getCoin(), PAY_CHANNEL);
            Yodo1Purchase.pay(this, PayType.channel, pd, "");
        } catch (Exception e) {
            GameUtils.log("buyProduct : error");
            currentFakeOrderId = "";
        }
    }

    /**
     * 购买成功后通知发货
     *
     * @param args 订单号
     */
    public void purchaseComplete(String args) {
        GameUtils.log("purchaseComplete : " + args);
        // The SDK is told about the order ID passed in, but onChargeSuccess gets the ID saved by
        // the latest purchase call, so the two refer to the same order only when this follows that
        // purchase.
        Yodo1Purchase.sendGoods(new String[]{args});
        onChargeSuccess(currentFakeOrderId);
    }

    /**
     * 恢复购买
     */
    public void restorePurchases() {
        GameUtils.log("restorePurchases");
        Yodo1Purchase.restorePurchase(this);
    }

    /**
     * 获取指定SKU的价格
     *
     * @param args SKU
     * @return 价格，比如：$1.99
     */
    public String getProductPrice(String args) {
        GameUtils.log("getProductPrice : " + args);
        String price = "";
        try {
            // Same lookup as purchase: falls back to ProductData.build when the catalogue is not
            // loaded or lacks the SKU, and returns "" if that throws.
            ProductData pd = allProducts != null ? allProducts.get(args) : null;
            if (pd == null) {
                pd = ProductData.build(args);
            }
            price = pd.getPriceDisplay();
        } catch (Exception e) {
            GameUtils.log("getProductPrice : error");
        }

        return price;
    }

    /**
     * 分享文字
     *
     * @param title 选择框标题
     * @param msg   分享的标题
     * @param url   分享的文字内容
     */
    public void shareMessage(String title, String msg, String url) {
        // Passes an empty image path, which makes the shared content plain text.
        shareMessageWithImage(title, msg, url, "");
    }

    /**
     * 分享图片
     *
     * @param title   选择框标题
     * @param msg     分享的标题
     * @param url     分享的文字内容
     * @param picPath 分享的图片地址
     */
    public void shareMessageWithImage(String title, String msg, String url, String picPath) {
        GameUtils.log("shareMessageWithImage : " + title + ", " + msg + ", " + url + ", " + picPath);
        Intent msgIntent = new Intent(Intent.ACTION_SEND);

        // image
        if ((picPath != null) && (!picPath.equals(""))) {
            File f = new File(picPath);
            if (f != null && f.exists() && f.isFile()) {
                Uri u = Uri.fromFile(f);
                msgIntent.setType("image/*");
                msgIntent.putExtra(Intent.EXTRA_STREAM, u);
            } else {
                msgIntent.setType("text/plain");
            }
        } else {
            msgIntent.setType("text/plain");
        }

        // title
        msgIntent.putExtra(Intent.EXTRA_SUBJECT, msg);

        // description
        msgIntent.putExtra(Intent.EXTRA_TEXT, url);

        msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // start
        startActivity(Intent.createChooser(msgIntent, title));
    }

    /////////////////////////// Analytics //////////////////////////////////////////

    /**
     * 分析事件, eventData为json格式的map
     *
     * @param eventID   事件id
     * @param eventData 可变数据，json格式的字符串
     */
    public void analyticsEvent(String eventID, String eventData) {
        GameUtils.log("analyticsEvent : " + eventID + ", " + eventData);
        // Event data is parsed from JSON into a map by GameUtils.jsonToMap, and null or empty text
        // sends null instead; custom analytics receives only the event ID, not the data.
        Yodo1Analytics.eventAnalytics(eventID, (((eventData != null) && (!eventData.isEmpty())) ? GameUtils.jsonToMap(eventData) : null));
        Yodo1CustomAnalytics.sendEvent(eventID);
    }

    /**
     * 更新玩家等级
     *
     * @param level 玩家等级
     */
    public void updateUserLevel(int level) {
        GameUtils.log("updateUserLevel : " + level);
        // Submits a new user object with the same device ID as initSDK, with just the level set.
        Yodo1User user = new Yodo1User(Yodo1GameUtils.getDeviceId(this));
        user.setLevel(level);
        Yodo1UserCenter.sumbitUser(this, user);
    }

    public void rateGame() {
        GameUtils.log("rateGame");
        // The target comes from the rate_url string resource and opens in whichever app handles
        // ACTION_VIEW for it.
        Uri uri = Uri.parse(getString(R.string.rate_url));
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }

    public void showToast(final String msg) {
        // Posts to the UI thread because a Toast must be shown from a looper thread, so
        // game-thread callers can use it directly; any error while showing is ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(Yodo1Activity.this, msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public String getVersion() {

        // Returns versionName from the package manager, or "unknown version" if the lookup throws.
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            version = "unknown version";
            e.printStackTrace();
        }
        return version;
    }

    public void pushNotification(String title, String msg, long alertTime) {
        // The request code and "id" extra equal the list size before adding, e.g. 0, 1 and 2 for
        // three calls; distinct codes keep FLAG_CANCEL_CURRENT from replacing earlier alarms.
        // After cancelAllNotification clears the list, numbering starts again at 0.
        int notificationId = notificationList.size();
        GameUtils.log("pushNotification :" + notificationId + ", " + title + ", " + msg + ", " + alertTime / 60 + "m");
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);


        if (alarmManager != null) {
            Intent myIntent = new Intent(this, Yodo1LocalPushNotificationReceiver.class);
            myIntent.putExtra("title", title);
            myIntent.putExtra("msg", msg);
            myIntent.putExtra("id", notificationId);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, notificationId, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            notificationList.add(pendingIntent);
            // alertTime is seconds from now (the log divides it by 60 to show minutes): alertTime
            // 3600 fires at current wall time plus 3,600,000 ms. RTC alarms do not wake a sleeping
            // device; they fire when it next wakes.
            alarmManager.set(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis() + (alertTime * 1000), pendingIntent);
        }
    }

    public void cancelAllNotification() {
        GameUtils.log("cancelAllNotification : " + notificationList.size());
        try {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Cancels each stored alarm, then clears the list so the next notification gets
            // request code 0 again.
            for (PendingIntent pendingIntent : notificationList) {
                alarmManager.cancel(pendingIntent);
            }

            notificationList.clear();

            // Also cancels an alarm matching a receiver intent with request code 0; intent
            // matching ignores extras, so this matches the same intent as notification 0.
            Intent updateServiceIntent = new Intent(this, Yodo1LocalPushNotificationReceiver.class);
            PendingIntent pendingUpdateIntent = PendingIntent.getBroadcast(this, 0, updateServiceIntent, 0);
            alarmManager.cancel(pendingUpdateIntent);
        } catch (Exception e) {
            GameUtils.log("cancelAllNotification : " + e.getMessage());
        }

        // Removes notifications already shown; this runs outside the try, after the alarm
        // cancellation.
        NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.cancelAll();
    }

    /////////////////////////resrain///////////////////////
    //当开始网络购买时
    public void onChargeRequest(String orderID, String item, double price,
                                String currencyType, double virtualCoinAmount, int payChannel) {
        GameUtils.log("onChargeRequest");
        // purchase calls this with its generated order ID and the product's price, currency and
        // coin amount before starting payment.
        Yodo1Analytics.onChargeRequest(orderID, item, price, currencyType, virtualCoinAmount, payChannel);
    }

    //当成功网络购买
    public void onChargeSuccess(String orderID) {
        GameUtils.log("onChargeSuccess");
        // Called by purchaseComplete with the order ID saved by purchase, pairing with the
        // onChargeRequest above.
        Yodo1Analytics.onChargeSuccess(orderID);
    }

    //当完任务或得到虚拟币时
    public void onReward(double virtualCoinAmount, int payChannel, String reason) {
        GameUtils.log("onReward");
        // This and the wrappers below only log and forward their arguments unchanged to the
        // analytics library.
        Yodo1Analytics.onReward(virtualCoinAmount, payChannel, reason);
    }

    //当使用虚拟币购买物品时
    public void onPurchase(String item, int itemNumber, double booklet) {
        GameUtils.log("onPurchase");
        Yodo1Analytics.onPurchanse(item, itemNumber, booklet);
    }

    //当使用物品时
    public void onUse(String item, int itemNumber, double booklet) {
        GameUtils.log("onUse");
        Yodo1Analytics.onUse(item, itemNumber, booklet);
    }

    //当开始关卡前
    public void missionBegin(String mission){
        GameUtils.log("missionBegin");
        Yodo1Analytics.missionBegin(mission);
    }

    //当通过指定关卡
    public void missionCompleted(String mission){
        GameUtils.log("missionCompleted");
        Yodo1Analytics.missionCompleted(mission);
    }

    //当未能通过指定关卡时
    public void missionFailed(String mission, String cause){
        GameUtils.log("missionFailed");
        Yodo1Analytics.missionFailed(mission, cause);
    }

    /////////////////////////resrain///////////////////////

    /**
     * 获取参数
     *
     * @param params 参数名
     * @return 返回参数数据
     */

    public String getOnlineParam(String params) {
        // Delegates to GameUtils; initSDK uses it to decide whether custom analytics starts.
        return GameUtils.getOnlineParam(params);
    }

    //////////////////////////ktplay///////////////////////////////////////////////
    public void ktplayInit() {
        // Does nothing unless the KTPlay bit is set, so it must run after onCreate builds
        // switchCode. Community notifications start off; ktplaySetNotificationEnabled can turn
        // them on later.
        if (isPlatformSupport(PLATFORM_SWITCH_KTPLAY)) {
            KTPlay.setNotificationEnabled(false);
            KTPlay.startWithAppKey(this, getString(R.string.ktplay_key), getString(R.string.ktplay_secret));

            // Deeplink
            KTPlay.setOnDeepLinkListener(new KTPlay.OnDeepLinkListener() {
                @Override
                public void onDeepLink(String linkScheme) {
                    GameUtils.log("KTPlay.OnDeepLinkListener onDeepLink : " + linkScheme);
                    // Sends the link scheme as the tag of an OnSocialDeepLink message of type
                    // ktplay.
                    UnityPlayer.UnitySendMessage("Drateno Manager", "OnSocialDeepLink", "{\"type\":\"ktplay\",\"tag\":\"" + linkScheme + "\"}");
                }
            });

            // Show KTPlay
            KTPlay.setOnAppearListener(new KTPlay.OnAppearListener() {
                @Override
                public void onAppear() {
                    GameUtils.log("KTPlay.OnAppearListener onAppear");
                    // Appearing and disappearing both go to OnSociaPlatfomView with type ktplay;
                    // only the show flag differs.
                    UnityPlayer.UnitySendMessage("Drateno Manager", "OnSociaPlatfomView", "{\"type\":\"ktplay\",\"show\":true}");
                }
            });

            // Dismiss KTPlay
            KTPlay.setOnDisappearListener(new KTPlay.OnDisappearListener() {
                @Override
                public void onDisappear() {
                    GameUtils.log("KTPlay.OnDisappearListener onDisappear");
                    UnityPlayer.UnitySendMessage("Drateno Manager", "OnSociaPlatfomView", "{\"type\":\"ktplay\",\"show\":false}");
                }
            });

            // Dispatch Rewards
            KTPlay.setOnDispatchRewardsListener(new KTPlay.OnDispatchRewardsListener() {
                @Override
                public void onDispatchRewards(ArrayList<KTRewardItem> rewards) {
                    GameUtils.log("KTPlay.OnDispatchRewardsListener onDispatchRewards : " + rewards.size());
                    // Sends one OnSocialReward message per reward item; a failure while building
                    // one item's JSON is logged and the loop moves on to the next item.
                    for (KTRewardItem rewardItem : rewards) {

                        JSONObject ret = new JSONObject();
                        try {
                            ret.put("type", "ktplay");
                            ret.put("tag", rewardItem.getTypeId());
                            ret.put("count", rewardItem.getValue());
                            ret.put("icon", rewardItem.getIcon());
                            ret.put("name", rewardItem.getName());
                            UnityPlayer.UnitySendMessage("Drateno Manager", "OnSocialReward", ret.toString());
                        } catch (Exception e) {
                            GameUtils.log("KTPlay.OnDispatchRewardsListener onDispatchRewards : exception, " + e.getMessage());
                        }
                    }
                }
            });

            // Notify new messages
            KTPlay.setOnActivityStatusChangedListener(new KTPlay.OnActivityStatusChangedListener() {
                @Override
                public void onActivityChanged(boolean hasNewStatus) {
                    GameUtils.log("KTPlay.OnActivityStatusChangedListener onActivityChanged : " + hasNewStatus);
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("type", "new message");
                        ret.put("value", hasNewStatus);
                        UnityPlayer.UnitySendMessage("Drateno Manager", "OnKTPlayMessage", ret.toString());
                    } catch (Exception e) {
                        GameUtils.log("KTPlay.OnActivityStatusChangedListener onActivityChanged : exception, " + e.getMessage());
                    }
                }
            });
        }
    }

    public void ktplayShow() {
        if (isPlatformSupport(PLATFORM_SWITCH_KTPLAY)) {
            GameUtils.log("ktplayShow");

            // Showing needs both the KTPlay bit and ktplayEnable, which also checks the online
            // "KTPlay" parameter.
            if (ktplayEnable()) {
                KTPlay.show();
            } else {
                GameUtils.log("ktplayShow : disabled");
            }
        }
    }

    public boolean ktplayEnable() {
        if (isPlatformSupport(PLATFORM_SWITCH_KTPLAY)) {
            GameUtils.log("ktplayEnable");
            // Returns KTPlay.isEnabled only when the online "KTPlay" boolean is true; with the bit
            // clear or the parameter false it returns false without asking the library.
            if (GameUtils.getOnlineParamBoolean("KTPlay")) {
                return KTPlay.isEnabled();
            }

        }
        return false;
    }

    public void ktplaySetNotificationEnabled(boolean enabled) {
        if (isPlatformSupport(PLATFORM_SWITCH_KTPLAY)) {
            GameUtils.log("ktplaySetNotificationEnabled : " + enabled);
            KTPlay.setNotificationEnabled(enabled);
        }
    }

    public void ktplayRequestInterstialNotification(String type) {
        if (isPlatformSupport(PLATFORM_SWITCH_KTPLAY)) {
            GameUtils.log("ktplayRequestInterstialNotification : " + type);

            if (ktplayEnable()) {
                // Requests an interstitial only when none is already held for this type, so
                // repeated calls do not queue extra requests.
                if (!KTPlay.hasInterstialNotification(type)) {
                    KTPlay.requestInterstialNotification(type);
                }
            } else {
                GameUtils.log("ktplayRequestInterstialNotification : disabled");
            }
        }
    }

    public void ktplayShowInterstitialNotification(String type) {
        if (isPlatformSupport(PLATFORM_SWITCH_KTPLAY)) {
            GameUtils.log("ktplayShowInterstitialNotification : " + type);

            if (ktplayEnable()) {
                KTPlay.showInterstitialNotification(type, new KTPlay.OnInterstialNotificationEventListener() {
                    @Override
                    public void onIntersitialNotificationEvent(String identifier, KTPlay.KTInterstialNotificationEvent event) {
                        GameUtils.log("ktplayShowInterstitialNotification onIntersitialNotificationEvent : " + identifier + ", " + event);
                        // WillAppear maps to show true, DidFinish and DidCancel map to show false,
                        // and any other event sends nothing.
                        switch (event) {
                            case KTInterstialNotificationWillAppear:
                                UnityPlayer.UnitySendMessage("Drateno Manager", "OnSociaPlatfomView", "{\"type\":\"ktplay intersitial\",\"show\":true}");
                                break;
                            case KTInterstialNotificationDidFinish:
                            case KTInterstialNotificationDidCancel:
                                UnityPlayer.UnitySendMessage("Drateno Manager", "OnSociaPlatfomView", "{\"type\":\"ktplay intersitial\",\"show\":false}");
                                break;
                            default:
                                break;
                        }
                    }
                });
            } else {
                GameUtils.log("ktplayShowInterstitialNotification : disabled");
            }
        }
    }

    public void ktplayLogin() {
        if (isPlatformSupport(PLATFORM_SWITCH_KTPLAY)) {
            // Logs in with the same device ID that initSDK submits to the user center; the outcome
            // reaches Unity as KTPlayOnLoginResult with isSuccess and value.
            String userId = Yodo1GameUtils.getDeviceId(this);
            GameUtils.log("ktplayLogin : " + userId);
            KTAccountManager.loginWithGameUser(userId, new KTAccountManager.KTGameUserLoginListener() {
                @Override
                public void onLoginResult(boolean isSuccess, String value, KTUser ktUser, KTError ktError) {
                    GameUtils.log("KTAccountManager.KTGameUserLoginListener : " + isSuccess + " value: " + value);
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put("isSuccess", isSuccess);
                        ret.put("value", value);
                        UnityPlayer.UnitySendMessage("Drateno Manager", "KTPlayOnLoginResult", ret.toString());
                    } catch (Exception e) {
                        GameUtils.log(" KTAccountManager.loginWithGameUser onLoginResult : exception, " + e.getMessage());
                    }
                }
            });
        }

    }

    ////////////////////////ktplay///////////////////////////////////////////////

    //////////////////////高级功能接口，先判断是否登录了。没有登录尝试登录////////////////////////////////
    // 初始化用户中心
    public void initUserCenter() {
        // Registers the account listener first, then loads the name-to-ID maps from the asset XML;
        // every failure in the XML part, including a missing file, is caught and logged, leaving
        // the maps as they were.
        Yodo1UserCenter.init(new Yodo1AccountListener() {
            @Override
            public void onLogin(LoginType type, Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                GameUtils.log("Yodo1AccountListener onLogin : type " + type + ", resultCode " + resultCode + ", errorCode " + errorCode);
                JSONObject ret = new JSONObject();
                try {
                    ret.put("channel", Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_PUBLISH"));
                    // isSignedIn is true only for ResultCode.Success; the fallback JSON in the
                    // catch reports Failed with errorCode 0.
                    ret.put("isSignedIn", (resultCode.equals(Yodo1ResultCallback.ResultCode.Success)));
                    ret.put("resultCode", resultCode.value());
                    ret.put("errorCode", errorCode);
                    UnityPlayer.UnitySendMessage("Drateno Manager", "UserCenterCallback", ret.toString());
                } catch (Exception e) {
                    GameUtils.log("Yodo1AccountListener onLogin : exception, " + e.getMessage());
                    UnityPlayer.UnitySendMessage("Drateno Manager", "UserCenterCallback",
                            "{\"channel\":\"" + Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_PUBLISH") + "\", " +
                                    "\"isSignedIn\":false, \"resultCode\":" + Yodo1ResultCallback.ResultCode.Failed.value() + ", \"errorCode\":" + 0 + "}");
                }

                // Runs after the Unity message on every login result; checkNextView opens a
                // pending view only on success, and on failure the pending view stays set.
                checkNextView(resultCode.equals(Yodo1ResultCallback.ResultCode.Success));
            }

            @Override
            public void onSwitchAccount(LoginType type, Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                GameUtils.log("Yodo1AccountListener onSwitchAccount : type " + type + ", resultCode " + resultCode + ", errorCode " + errorCode);
            }

            @Override
            public void onLogout(Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                GameUtils.log("Yodo1AccountListener onLogout : resultCode " + resultCode + ", errorCode " + errorCode);
                JSONObject ret = new JSONObject();
                try {
                    ret.put("channel", Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_PUBLISH"));
                    // Inverted for logout: a successful logout sends isSignedIn false, a failed
                    // one sends true.
                    ret.put("isSignedIn", !(resultCode.equals(Yodo1ResultCallback.ResultCode.Success)));
                    ret.put("resultCode", resultCode.value());
                    ret.put("errorCode", errorCode);
                    UnityPlayer.UnitySendMessage("Drateno Manager", "UserCenterCallback", ret.toString());
                } catch (Exception e) {
                    GameUtils.log("Yodo1AccountListener onLogout : exception, " + e.getMessage());
                }
            }

            @Override
            public void onRegist(Yodo1ResultCallback.ResultCode resultCode, int errorCode) {
                GameUtils.log("Yodo1AccountListener onRegist : resultCode " + resultCode + ", errorCode " + errorCode);
            }
        });

        // gameservice
        try (InputStream is = getAssets().open(GAME_SERVICE_FILE)) {
            if (is != null) {
                final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                final DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(is);
                Element rootElement = document.getDocumentElement();

                // Only the first achievements and first leaderboards elements are read; item(0)
                // returns null when a tag is absent, which the checks below skip.
                Node nodeAchievements = rootElement.getElementsByTagName("achievements").item(0);
                Node nodeLeaderboards = rootElement.getElementsByTagName("leaderboards").item(0);

                if (nodeAchievements != null) {
                    NodeList nodeList = nodeAchievements.getChildNodes();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        // Skips text and comment nodes between children; each element child adds
                        // name to id, an absent attribute reads as "", and a repeated name keeps
                        // the last id.
                        if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            Element element = (Element) nodeList.item(i);
                            String name = element.getAttribute("name");
                            String id = element.getAttribute("id");
                            gpAchievementMap.put(name, id);
                        }
                    }
                }

                if (nodeLeaderboards != null) {
                    NodeList nodeList = nodeLeaderboards.getChildNodes();
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                            Element element = (Element) nodeList.item(i);
                            String name = element.getAttribute("name");
                            String id = element.getAttribute("id");
                            gpLeaderboardMap.put(name, id);
                        }
                    }
                }
            }

            GameUtils.log("initUserCenter : achievements " + gpAchievementMap);
            GameUtils.log("initUserCenter : leaderboards " + gpLeaderboardMap);
        } catch (Exception e) {
            GameUtils.log("initUserCenter exception : " + e.getMessage());
        }
    }

    /**
     * 录屏
     *
     * @return true or false
     */
    public boolean recordingVideo() {
        // When capture is not supported it records Recording as the pending view and starts login,
        // returning false; checkNextView calls this method again after a successful login.
        if (isPlatformSupport(PLATFORM_SWITCH_RECORDING)) {
            GameUtils.log("recordingVideo");
            boolean isSupport = Yodo1UserCenter.isCaptureSupported(this, LoginType.Google);
            if (isSupport) {
                Yodo1UserCenter.showRecordVideo(this, LoginType.Google);
            } else {
                nextView = NextView.Recording;
                userLogin();
            }
            return isSupport;
        }
        return false;
    }

    //检测是否支持google play
    public boolean isSupportGooglePlay() {
        // True only for ConnectionResult.SUCCESS; any other status, such as missing or outdated
        // Play services, counts as unsupported.
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int nResult = googleApiAvailability.isGooglePlayServicesAvailable(this);
        return nResult == ConnectionResult.SUCCESS;
    }

    //////////////////////////////////gameServices///////////////
    /**
     * 判别是否登录成功
     *
     * @return bool
     */
    public boolean isLogin() {
        return Yodo1UserCenter.isLogin();
    }

    /**
     * 外部手动登录
     */
    public void userLogin() {
        GameUtils.log("userLogin");
        // Always uses the Google login type; the result arrives in the onLogin listener set in
        // initUserCenter.
        Yodo1UserCenter.login(this, LoginType.Google, "LootyDungeon");
    }

    /**
     * 外部手动退出登录
     */
    public void userLogout() {
        GameUtils.log("userLogout");
        Yodo1UserCenter.logout(this);
    }

    /**
     * 打开排行榜
     */
    public void openLeaderboard(String leaderboardId) {
        if (isPlatformSupport(PLATFORM_SWITCH_LEADERBOARD)) {
            GameUtils.log("openLeaderboard");
            // Signed in: opens the mapped leaderboard, or all leaderboards when the name has no
            // mapping. Signed out: stores the view and name, then logs in so checkNextView can
            // retry with nextLeaderboard.
            if (Yodo1UserCenter.isLogin()) {
                if (gpLeaderboardMap.containsKey(leaderboardId)) {
                    Yodo1UserCenter.openAssignLeaderboards(this, gpLeaderboardMap.get(leaderboardId));
                } else {
                    Yodo1UserCenter.openLeaderboards(this);
                    GameUtils.log("updateScore error : not founded leaderboard id " + leaderboardId);
                }
            } else {
                nextView = NextView.Leaderboard;
                nextLeaderboard = leaderboardId;
                userLogin();
            }
        }
    }

    /**
     * 更新玩家在排行榜上的分数
     *
     * @param leaderboardId 排行榜id
     * @param score         分数
     */
    public void updateScore(String leaderboardId, long score) {
        if (isPlatformSupport(PLATFORM_SWITCH_LEADERBOARD)) {
            GameUtils.log("updateScore : " + leaderboardId + ", " + score);

            // Score updates are not deferred: without sign-in or a mapping they are only logged
            // and dropped.
            if (Yodo1UserCenter.isLogin()) {
                if (gpLeaderboardMap.containsKey(leaderboardId)) {
                    Yodo1UserCenter.updateScore(this, gpLeaderboardMap.get(leaderboardId), score);
                } else {
                    GameUtils.log("updateScore error : not founded leaderboard id " + leaderboardId);
                }
            } else {
                GameUtils.log("updateScore error : not login");
            }
        }
    }

    /**
     * 打开成就
     */
    public void openAchievements() {
        if (isPlatformSupport(PLATFORM_SWITCH_ACHIEVEMENT)) {
            GameUtils.log("openAchievements");
            // Signed out, the request is stored as the pending Achievement view and retried by
            // checkNextView after login.
            if (Yodo1UserCenter.isLogin()) {
                Yodo1UserCenter.achievementsOpen(this);
            } else {
                nextView = NextView.Achievement;
                userLogin();
            }
        }
    }

    /**
     * 解锁成就或更新成就
     *
     * @param achievementId 成就id
     * @param percent       完成度
     */
    public void achievementsUnlock(String achievementId, int percent) {
        if (isPlatformSupport(PLATFORM_SWITCH_ACHIEVEMENT)) {
            GameUtils.log("achievementsUnlock");
            // Unlike openAchievements, an unlock while signed out is dropped rather than deferred;
            // percent is passed through as given.
            if (Yodo1UserCenter.isLogin()) {
                if (gpAchievementMap.containsKey(achievementId)) {
                    Yodo1UserCenter.achievementsUnlock(this, gpAchievementMap.get(achievementId), percent);
                } else {
                    GameUtils.log("achievementsUnlock error : not founded achievement id " + achievementId);
                }

            } else {
                GameUtils.log("achievementsUnlock error : not login");
            }
        }
    }

    //////////////////////////////gameservice/////////////////////

    public void checkNextView(boolean isSignedIn) {
        if (isSignedIn) {
            // Runs the pending action on the UI thread and then resets nextView to None; if the
            // retried method finds the user signed out and sets nextView again, this reset clears
            // it afterwards.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (nextView) {
                        case Leaderboard:
                            openLeaderboard(nextLeaderboard);
                            break;

                        case Achievement:
                            openAchievements();
                            break;

                        case Recording:
                            recordingVideo();
                            break;

                        default:
                            break;
                    }

                    nextView = NextView.None;
                }
            });

        }
    }

    /////////////////////////CloudData///////////////////////////////////////
    public void saveGameToCloud(String data) {
        // Sends success to Unity as soon as saveToCloud returns, without a result from the save
        // itself; when signed out it sends Failed instead.
        if (isPlatformSupport(PLATFORM_SWITCH_CLOUDSAVE)) {
            GameUtils.log("saveGameToCloud");
            if (Yodo1UserCenter.isLogin()) {
                Yodo1UserCenter.saveToCloud(this, DEFAULT_CLOUD_DATA, data);
                UnityPlayer.UnitySendMessage("Drateno Manager", "CloudDataCallback", "{\"type\":\"save\", \"resultCode\":" + Yodo1ResultCallback.ResultCode.Success.value() + "}");
            } else {
                GameUtils.log("saveGameToCloud error : not login");
                UnityPlayer.UnitySendMessage("Drateno Manager", "CloudDataCallback", "{\"type\":\"save\", \"resultCode\":" + Yodo1ResultCallback.ResultCode.Failed.value() + "}");
            }
        }
    }

    public void loadGameFromCloud() {
        if (isPlatformSupport(PLATFORM_SWITCH_CLOUDSAVE)) {
            GameUtils.log("loadGameFromCloud");
            if (Yodo1UserCenter.isLogin()) {
                // The load result arrives later through this callback and is passed on as
                // CloudDataCallback with type load, the result code and the data.
                Yodo1UserCenter.loadToCloud(this, DEFAULT_CLOUD_DATA, new Yodo1ResultCallback() {
                    @Override
                    public void onResult(ResultCode resultCode, String data) {
                        GameUtils.log("Yodo1ResultCallback onResult : type : load, resultCode:  " + resultCode + ", data : " + data);
                        JSONObject ret = new JSONObject();
                        try {
                            ret.put("type", "load");
                            ret.put("resultCode", resultCode.value());
                            ret.put("data", data);
                            UnityPlayer.UnitySendMessage("Drateno Manager", "CloudDataCallback", ret.toString());
                        } catch (Exception e) {
                            GameUtils.log("Yodo1ResultCallback onResult : exception, " + e.getMessage());
                            UnityPlayer.UnitySendMessage("Drateno Manager", "CloudDataCallback",
                                    "{\"type\":\"load\", \"resultCode\":" + resultCode.value() + ", \"data\":\"" + data + "\"}");
                        }
                    }
                });
            } else {
                GameUtils.log("loadGameFromCloud error : not login");
                // Signed out, Unity gets a Failed load with no data field.
                UnityPlayer.UnitySendMessage("Drateno Manager", "CloudDataCallback", "{\"type\":\"load\", \"resultCode\":" + Yodo1ResultCallback.ResultCode.Failed.value() + "}");
            }
        }
    }

    /////////////////////////CloudData///////////////////////////////////////

    //////////////////活动周期/////////////////////////
    @Override
    protected void onStart() {
        // Each lifecycle callback is forwarded to the SDK; start, restart, resume and pause call
        // super first, while stop and destroy call the SDK before super.
        super.onStart();
        Yodo1Game.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Yodo1Game.onRestart(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // KTPlay receives resume and pause regardless of the KTPlay bit, unlike the other KTPlay
        // calls in this class.
        KTPlay.onResume(this);
        Yodo1Game.onResume(this);
        Yodo1CustomAnalytics.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KTPlay.onPause(this);
        Yodo1Game.onPause(this);
        Yodo1CustomAnalytics.onPause();
    }

    @Override
    protected void onStop() {
        Yodo1Game.onStop(this);
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        Yodo1Game.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results, permission results and new intents are all forwarded to the SDK after
        // the default handling.
        Yodo1Game.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Yodo1Game.onNewIntent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Yodo1Game.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
