package com.drateno.sdk.adapter.callback;

import com.drateno.sdk.adapter.entity.ChannelPayInfo;

import java.util.List;

/**
 * 渠道SDK商品查询回调
 */
public interface ChannelSDKRequestProductCallback {

    /**
     * @param code     1 成功, 0 失败
     * @param products 渠道返回的商品, 失败时为null
     */
    void onResult(int code, List<ChannelPayInfo> products);
}
