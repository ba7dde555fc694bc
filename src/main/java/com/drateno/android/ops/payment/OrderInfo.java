/*
 * Builds the JSON body for one order's status query from its order id, placing the id under data
 * and adding an MD5 sign.
 */
package com.drateno.android.ops.payment;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of an order status query, signed like RequestCreateOrder.
 */
public class OrderInfo {
    private String orderId;

    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }

    public String getSubmitString() {
        JSONObject params = new JSONObject();
        try {
            params.put("data", new JSONObject().put("orderid", orderId));
            // The sign is the MD5 of the fixed prefix plus the order id. A null orderId signs the
            // text "paymentnull", and the orderid key is left out of data.
            params.put("sign", MD5EncodeUtil.MD5Encode("payment" + orderId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }
}
