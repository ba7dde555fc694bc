/*
 * Holds the fields of a create-order request and serializes them into the JSON body that the
 * payment helper posts. The constructor sets the core fields and computes the signature from the
 * order id once. Two optional fields, extra and ucId, are set afterwards and are read only when
 * toString builds the JSON. toString nests every field under "data" and places "sign" beside it.
 */
package com.drateno.android.ops.payment;

import com.drateno.sdk.kit.MD5EncodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class RequestCreateOrder {
    private String orderId;// 订单id
    private String itemId;// 商品别名
    private String money;// 金额
    private String playerId;// 玩家编号
    private String appKey;// 游戏标识码
    private String regionCode;// 区服编号
    private String channelCode;// 支付渠道编号,例如:移动、联通、电信
    private String publishChannelCode;// 发行渠道编号,例如:UC、网易
    private String deviceid;
    private String nickname;

    private String extra;// 从客户端传递下来的订单信息

    private String ucId;// UC账号用户ID
    private String sign;

    public RequestCreateOrder(String orderId, String gameItemId, String money, String gamePlayerId, String opsAppKey, String opsRegionCode, String opsChannelCode,
                              String opsPublishChannelCode, String deviceid, String nickname) {
        this.orderId = orderId;
        this.itemId = gameItemId;
        this.money = money;
        this.playerId = gamePlayerId;
        this.appKey = opsAppKey;
        this.regionCode = opsRegionCode;
        this.channelCode = opsChannelCode;
        this.publishChannelCode = opsPublishChannelCode;
        this.deviceid = deviceid;
        this.nickname = nickname;

        // Computed once at construction; orderId has no setter, so the signature stays in step
        // with the id that is sent.
        this.sign = getSignedString(this.orderId);
    }

    @Override
    public String toString() {
        // org.json put with a null value removes the key, so an unset extra, ucId or any null
        // constructor field is left out of "data" rather than sent as null.
        JSONObject params = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("channel_code", channelCode);
            data.put("pr_channel_code", publishChannelCode);
            data.put("game_appkey", appKey);
            data.put("region_code", regionCode);
            data.put("orderid", orderId);
            data.put("item_code", itemId);
            data.put("uid", playerId);
            data.put("ucuid", ucId);
            data.put("extra", extra);
            data.put("order_money", money);
            data.put("deviceid", deviceid);
            data.put("nickname", nickname);
            params.put("data", data);
            params.put("sign", sign);
        } catch (JSONException e) {
            // On a put failure the error is printed and whatever was built so far is returned.
            e.printStackTrace();
        }
        return params.toString();
    }

    // MD5 over a fixed prefix followed by the order id; a null id is concatenated as the text
    // "null".
    private String getSignedString(String orderId) {
        return MD5EncodeUtil.MD5Encode("payment" + orderId);
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setUcId(String ucId) {
        this.ucId = ucId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMoney() {
        return money;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getPublishChannelCode() {
        return publishChannelCode;
    }

    public String getExtra() {
        return extra;
    }

    public String getUcId() {
        return ucId;
    }

    public String getSign() {
        return sign;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getNickname() {
        return nickname;
    }


}
