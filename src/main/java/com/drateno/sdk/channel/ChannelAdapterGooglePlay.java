/*
 * Google Play channel adapter that overrides only the account, basic and pay adapter classes. The
 * community, extra, push and UI lookups fall through to whatever ChannelAdapterBase defines.
 */
package com.drateno.sdk.channel;

import com.drateno.sdk.account.AccountAdapterGooglePlay;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.basic.BasicAdapterGooglePlay;
import com.drateno.sdk.pay.PayAdapterGooglePlay;

public class ChannelAdapterGooglePlay extends ChannelAdapterBase {

    @Override
    public String getChannelCode() {
        return "GooglePlay";
    }

    @Override
    public Class<?> getAccountAdapterClass() {
        return AccountAdapterGooglePlay.class;
    }

    @Override
    public Class<?> getBasicAdapterClass() {
        return BasicAdapterGooglePlay.class;
    }

    @Override
    public Class<?> getPayAdapterClass() {
        return PayAdapterGooglePlay.class;
    }

}
