/*
 * Stand-in for the WeChat Pay and Alipay SDKs (billing: plain stand-in that answers unpaid), the
 * pay adapter of ChannelAdapterWECHAT and ChannelAdapterALIPAY. No wallet app is opened and no
 * money moves: a payment answers "cancelled" on the main thread, unless a test's own call,
 * markPaid, made the next payment of that product paid. A paid order is confirmed by the client
 * submitting it to the operations server, as the store channel does.
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.function.PayAdapterBase;

import java.util.HashSet;
import java.util.Set;

import org.w3c.dom.Element;

public class PayAdapterStub extends PayAdapterBase {

	private static final Set<String> paidMarks = new HashSet<String>();

	private final Handler main = new Handler(Looper.getMainLooper());

	/** Test call: the next payment of this product is paid. Nothing else makes a payment paid. */
	public static synchronized void markPaid(String productId) {
		paidMarks.add(productId);
	}

	private static synchronized boolean takePaidMark(String productId) {
		return paidMarks.remove(productId);
	}

	@Override
	public void pay(Activity activity, ChannelPayInfo payInfo, Element productElement, String orderExtra, ChannelSDKUser user, final ChannelSDKCallback callback) {
		final boolean paid = takePaidMark(payInfo.getProductId());
		main.post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					callback.onResult(ChannelSDKCallback.STATUS_SUCCESS, 0, "paid");
				} else {
					callback.onResult(ChannelSDKCallback.STATUS_CANCEL, 0, "user cancelled");
				}
			}
		});
	}

	@Override
	public boolean needQueryOrder(Activity activity) {
		return false;
	}
}
