/*
 * Channel adapter for the Drateno code. Each override returns a Class object rather than an
 * instance, one for each function area, so every area, including community, extra, push and UI,
 * maps to a Drateno-specific implementation class.
 */
package com.drateno.sdk.channel;

import com.drateno.android.sdk.adapter.function.AccountAdapterDrateno;
import com.drateno.android.sdk.adapter.function.BasicAdapterDrateno;
import com.drateno.android.sdk.adapter.function.CommunityAdapterDrateno;
import com.drateno.android.sdk.adapter.function.ExtraAdapterDrateno;
import com.drateno.android.sdk.adapter.function.PayAdapterDrateno;
import com.drateno.android.sdk.adapter.function.PushAdapterDrateno;
import com.drateno.android.sdk.adapter.function.UIAdapterDrateno;
import com.drateno.sdk.adapter.ChannelAdapterBase;

/**
 * Binds the Drateno channel code to adapter classes for every function area, including community,
 * extra, push and UI.
 */
public class ChannelAdapterDrateno extends ChannelAdapterBase {

	@Override
	public String getChannelCode() {
		// This literal is the channel's code. It is hardcoded here, unlike the static
		// BasicAdapterBase.getChannelCode, which reads CHANNEL_CODE from the properties config at
		// run time.
		return "Drateno";
	}

	@Override
	public Class<?> getAccountAdapterClass() {
		return AccountAdapterDrateno.class;
	}

	@Override
	public Class<?> getBasicAdapterClass() {
		return BasicAdapterDrateno.class;
	}

	@Override
	public Class<?> getCommunityAdapterClass() {
		return CommunityAdapterDrateno.class;
	}

	@Override
	public Class<?> getExtraAdapterClass() {
		return ExtraAdapterDrateno.class;
	}

	@Override
	public Class<?> getPayAdapterClass() {
		return PayAdapterDrateno.class;
	}

	@Override
	public Class<?> getPushAdapterClass() {
		return PushAdapterDrateno.class;
	}

	@Override
	public Class<?> getUIAdapterClass() {
		return UIAdapterDrateno.class;
	}
}
