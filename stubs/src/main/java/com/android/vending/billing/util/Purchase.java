/*
 * Stand-in for the Google Play billing helper's Purchase (billing: plain stand-in): a paid,
 * owned product with the order id and token the stand-in store gave it.
 */
package com.android.vending.billing.util;

public class Purchase {
    private final String orderId;
    private final String sku;
    private final String token;
    private final long purchaseTime;

    Purchase(String orderId, String sku, String token, long purchaseTime) {
        this.orderId = orderId;
        this.sku = sku;
        this.token = token;
        this.purchaseTime = purchaseTime;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Package-private here; public in the sample's Purchase.
     */
    String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + orderId + ", sku=" + sku + ", time=" + purchaseTime + "}";
    }
}
