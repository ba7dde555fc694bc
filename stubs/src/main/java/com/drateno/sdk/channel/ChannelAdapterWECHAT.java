/*
 * Stand-in for the WeChat Pay channel of the cashier (billing: plain stand-in that answers unpaid),
 * channel code WECHAT. It has no SDK of its own to start; its payments go through PayAdapterStub.
 */
package com.drateno.sdk.channel;

import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.pay.PayAdapterStub;

public class ChannelAdapterWECHAT extends ChannelAdapterBase {

    @Override
    public String getChannelCode() {
        return Yodo1Constants.CHANNEL_CODE_WECHAT;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterStub.class;
    }
}
