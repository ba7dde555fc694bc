/*
 * Stand-in for the Google Play billing helper's SkuDetails (billing: plain stand-in): one product
 * of the store's catalog, read from store_catalog.json that ships with the stand-in.
 */
package com.android.vending.billing.util;

import org.json.JSONObject;

public class SkuDetails {
    private final String sku;
    private final String price;
    private final long priceMicros;
    private final String currencyCode;
    private final String title;
    private final String description;

    SkuDetails(JSONObject o) {
        sku = o.optString("sku");
        price = o.optString("price");
        priceMicros = o.optLong("price_amount_micros");
        currencyCode = o.optString("price_currency_code");
        title = o.optString("title");
        description = o.optString("description");
    }

    public String getSku() {
        return sku;
    }

    /** The price as the store shows it, e.g. "$0.99". */
    public String getPrice() {
        return price;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "SkuDetails{" + sku + ", " + price + ", " + title + "}";
    }
}
