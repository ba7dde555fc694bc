/*
 * Stand-in for the Google Play in-app billing helper (billing: plain stand-in that answers
 * unpaid). There is no store here: setup succeeds; the catalog (SKU, price text, price in micros,
 * currency, title, description) is store_catalog.json, shipped with this stand-in; a purchase
 * flow answers "user cancelled" unless a test's own call, markPaid, made that purchase paid; a
 * paid product is then owned and shows in the inventory until it is consumed. Answers come on
 * the main thread, as the store's do.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    private static final String TAG = "IabHelper";
    private static final String CATALOG = "store_catalog.json";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    // The store: shared by every helper of the process, as the device's store account is.
    private static Map<String, SkuDetails> catalog;
    private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();
    private static final Set<String> paidMarks = new HashSet<String>();

    /** Test call: the next purchase flow of this SKU is paid. Nothing else makes a purchase paid. */
    public static synchronized void markPaid(String sku) {
        paidMarks.add(sku);
    }

    /** Test call: forgets owned products and paid marks. */
    public static synchronized void resetStore() {
        owned.clear();
        paidMarks.clear();
    }

    private static synchronized Map<String, SkuDetails> catalog() {
        if (catalog == null) {
            Map<String, SkuDetails> map = new LinkedHashMap<String, SkuDetails>();
            try {
                InputStream in = IabHelper.class.getResourceAsStream(CATALOG);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                in.close();
                JSONArray products = new JSONObject(out.toString("UTF-8")).getJSONArray("products");
                for (int i = 0; i < products.length(); i++) {
                    SkuDetails details = new SkuDetails(products.getJSONObject(i));
                    map.put(details.getSku(), details);
                }
            } catch (Exception e) {
                Log.e(TAG, "cannot read " + CATALOG, e);
            }
            catalog = map;
        }
        return catalog;
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private boolean setupDone;
    private boolean disposed;
    private String asyncOperation;
    private int purchaseRequestCode = -1;
    private OnIabPurchaseFinishedListener purchaseListener;

    /**
     * The public key is ignored here. The Play billing helper keeps it to verify the signature of
     * each purchase the store returns.
     */
    public IabHelper(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    private void logDebug(String msg) {
        if (debugLog) {
            Log.d(TAG, msg);
        }
    }

    /**
     * This answers at once, on the caller's thread, and can be called again freely. The Play
     * helper answers only after binding the billing service, and throws IllegalStateException when
     * it is already set up or has been disposed.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        setupDone = !disposed && context != null;
        IabResult result = setupDone ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
                : new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Billing helper is disposed.");
        logDebug("startSetup: " + result);
        if (listener != null) {
            listener.onIabSetupFinished(result);
        }
    }

    public void dispose() {
        disposed = true;
        setupDone = false;
        purchaseListener = null;
    }

    private void flagStartAsync(String operation) {
        // Overlapping operations only log a warning here. The Play helper throws
        // IllegalStateException when an async operation starts while another is in progress.
        if (asyncOperation != null) {
            Log.w(TAG, "Starting " + operation + " while " + asyncOperation + " is in progress");
        }
        asyncOperation = operation;
    }

    public void flagEndAsync() {
        asyncOperation = null;
    }

    private void answer(final Runnable runnable) {
        main.post(new Runnable() {
            @Override
            public void run() {
                flagEndAsync();
                if (!disposed) {
                    runnable.run();
                }
            }
        });
    }

    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
        flagStartAsync("refresh inventory");
        final Inventory inv = new Inventory();
        final IabResult result;
        // A helper that is not set up gets an error result here, and so does launchPurchaseFlow.
        // The Play helper throws IllegalStateException from its setup check instead.
        if (!setupDone) {
            result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Billing is not set up.");
        } else {
            synchronized (IabHelper.class) {
                for (Purchase p : owned.values()) {
                    inv.addPurchase(p);
                }
                if (querySkuDetails && moreSkus != null) {
                    for (String sku : moreSkus) {
                        SkuDetails details = catalog().get(sku);
                        if (details != null) {
                            inv.addSkuDetails(details);
                        }
                    }
                }
            }
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        }
        logDebug("queryInventory: " + result);
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(result, inv);
            }
        });
    }

    /**
     * The activity is ignored and no purchase screen opens. The Play helper starts the store's
     * purchase screen from this activity and gets its answer through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener) {
        flagStartAsync("launchPurchaseFlow");
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        final IabResult result;
        Purchase purchase = null;
        synchronized (IabHelper.class) {
            if (!setupDone) {
                result = new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Billing is not set up.");
            } else if (!catalog().containsKey(sku)) {
                result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, "Item unavailable: " + sku);
            } else if (owned.containsKey(sku)) {
                result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned: " + sku);
            } else if (paidMarks.remove(sku)) {
                purchase = new Purchase("GPA." + UUID.randomUUID(), sku, UUID.randomUUID().toString(), System.currentTimeMillis());
                owned.put(sku, purchase);
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
            } else {
                result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
            }
        }
        logDebug("launchPurchaseFlow " + sku + ": " + result);
        final Purchase info = purchase;
        answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null && purchaseListener == listener) {
                    finishPurchase(result, info);
                }
            }
        });
    }

    private void finishPurchase(IabResult result, Purchase info) {
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        purchaseRequestCode = -1;
        listener.onIabPurchaseFinished(result, info);
    }

    /**
     * The stand-in store answers without a screen of its own; an activity result for an open
     * purchase request means the user left before it answered, so that purchase is cancelled.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and the Intent are ignored. The Play helper reads the purchase data and
        // signature from that Intent and can report a completed purchase.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        flagEndAsync();
        finishPurchase(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        flagStartAsync("consume");
        final IabResult result;
        synchronized (IabHelper.class) {
            Purchase current = purchase != null ? owned.get(purchase.getSku()) : null;
            if (current != null && current.getToken().equals(purchase.getToken())) {
                owned.remove(purchase.getSku());
                result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
            } else {
                result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase);
            }
        }
        logDebug("consume: " + result);
        answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConsumeFinished(purchase, result);
                }
            }
        });
    }
}
