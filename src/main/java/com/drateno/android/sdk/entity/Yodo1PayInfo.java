package com.drateno.android.sdk.entity;

import com.drateno.android.sdk.helper.ProductData;
import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

/**
 * What the cashier screen (Yodo1PayActivity) is asked to pay: the game's order id, the fee point
 * (the product) and the game's extra data. It travels to the screen as JSON; the product is found
 * again by its id.
 */
public class Yodo1PayInfo {
    private String orderId;
    private ProductData yodo1Fee;
    private String extra;

    public Yodo1PayInfo(String orderId, ProductData yodo1Fee, String extra) {
        this.orderId = orderId;
        this.yodo1Fee = yodo1Fee;
        this.extra = extra;
    }

    public String getOrderId() {
        return orderId;
    }

    public ProductData getYodo1Fee() {
        return yodo1Fee;
    }

    public String getExtra() {
        return extra;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            // Only the product id is stored, and json2Entity rebuilds the product from it. A null
            // fee puts null, which leaves the key out.
            json.put("productId", yodo1Fee == null ? null : yodo1Fee.getProductId());
            json.put("extra", extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * A product id that is not in the product list gives a pay info without a fee point.
     */
    public static Yodo1PayInfo json2Entity(String json) {
        String orderId = null;
        String extra = null;
        ProductData fee = null;
        try {
            JSONObject obj = new JSONObject(json);
            // A missing key gives null rather than an empty string.
            orderId = obj.optString("orderId", null);
            extra = obj.optString("extra", null);
            String productId = obj.optString("productId", null);
            if (productId != null) {
                fee = ProductData.build(productId);
            }
        } catch (Exception e) {
            YLog.e("Yodo1PayInfo, json2Entity: " + e);
        }
        return new Yodo1PayInfo(orderId, fee, extra);
    }

    @Override
    public String toString() {
        return "Yodo1PayInfo{orderId=" + orderId + ", productId="
                + (yodo1Fee == null ? null : yodo1Fee.getProductId()) + ", extra=" + extra + "}";
    }
}
