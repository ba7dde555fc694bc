/*
 * Runs a payment picker. It parses a JSON "payInfo" extra, shows a grid of the payment methods
 * enabled in config, and on a tap hands the order to the matching channel adapter. Each outcome
 * the class handles goes through callback, which puts the result code, order id and platform into
 * the activity result and finishes. The close button and back report Cancel with platform UNKNOWN
 * and an empty order id. A missing extra reports Failed before any layout is set.
 */
package com.drateno.android.sdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.drateno.android.sdk.constants.Yodo1Constants;
import com.drateno.android.sdk.entity.Yodo1PayInfo;
import com.drateno.android.sdk.helper.ProductData;
import com.drateno.android.sdk.helper.Yodo1ProductFactory;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.open.Yodo1UserCenter;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.Yodo1PayViewCallback;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;
import com.drateno.sdk.adapter.view.Yodo1CashierGridViewAdapter;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.UUID;

import org.w3c.dom.Element;

public class Yodo1PayActivity extends Activity {

	private Yodo1PayInfo payInfo;

	private long clickPayTime = 0; // 上次点击时间

	private ArrayList<Yodo1CashierGridViewAdapter.PayTypeBean> data = new ArrayList<Yodo1CashierGridViewAdapter.PayTypeBean>(); // 控件数据集合

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String json_payInfo = getIntent().getStringExtra("payInfo");
		if (json_payInfo == null || "".equals(json_payInfo)) {
			YLog.e("Yodo1PayActivity, pay error... getPayInfo = null");
			callback(Yodo1PayViewCallback.Platform.UNKNOWN, Yodo1ResultCallback.ResultCode.Failed, "");
		} else {
			payInfo = Yodo1PayInfo.json2Entity(json_payInfo);
			YLog.i("Yodo1PayActivity, payInfo = " + payInfo.toString());

			if (payInfo.getYodo1Fee() != null) {
				YLog.i("Yodo1PayActivity, payInfo.getYodoFee = " + payInfo.getYodo1Fee().toString());
			}
			// initConfig must fill data before initView, because the grid adapter is built over
			// that list.
			initConfig();
			setContentView(UIUtils.getResLayout(this, "drateno_games_layout_pay"));

			initView();

			setActivityFinishOnTouchOutside(false);
		}

	}

	/**
	 * This wrapper keeps the lint API-level suppression for setFinishOnTouchOutside on one small
	 * method.
	 */
	@SuppressLint("NewApi")
	private void setActivityFinishOnTouchOutside(boolean flag) {
		setFinishOnTouchOutside(flag);
	}

	/**
	 * Puts orderId and payType.val() into the result intent, uses resultCode.value() as the
	 * activity result code, and finishes.
	 */
	private void callback(Yodo1PayViewCallback.Platform payType, Yodo1ResultCallback.ResultCode resultCode, String orderId) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putString("orderId", orderId);
		b.putInt("payType", payType.val());
		intent.putExtras(b);
		this.setResult(resultCode.value(), intent);
		this.finish();
	}

	/**
	 * 根据读取的配置参数判断哪些相应的支付平台
	 */
	private void initConfig() {
		// Only the exact string "true" enables a method. WeChat is added before Alipay, which sets
		// the grid order. With neither enabled the grid is empty, and only close or back leave the
		// screen.
		String usedAlipay = Yodo1GameUtils.getConfigParameter("drateno_used_alipay");
		String usedWechat = Yodo1GameUtils.getConfigParameter("drateno_used_wx_pay");

		if ("true".equals(usedWechat)) {
			Yodo1CashierGridViewAdapter.PayTypeBean bean = new Yodo1CashierGridViewAdapter.PayTypeBean();
			bean.image = UIUtils.getResDrawable(this, "drateno_sdk_cashier_paytype_icon_wechat");
			bean.name = UIUtils.getResString(this, "drateno_string_cashier_paytype_name_wechat");
			bean.payType = Yodo1PayViewCallback.Platform.WECHAT;
			data.add(bean);
		}
		if ("true".equals(usedAlipay)) {
			Yodo1CashierGridViewAdapter.PayTypeBean bean = new Yodo1CashierGridViewAdapter.PayTypeBean();
			bean.image = UIUtils.getResDrawable(this, "drateno_sdk_cashier_paytype_icon_alipay");
			bean.name = UIUtils.getResString(this, "drateno_string_cashier_paytype_name_alipay");
			bean.payType = Yodo1PayViewCallback.Platform.ALIPAY;
			data.add(bean);
		}
	}

	private void initView() {
		ImageButton btn_cancel = (ImageButton) findViewById(UIUtils.getResId(this, "cashier_btn_exit"));
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback(Yodo1PayViewCallback.Platform.UNKNOWN, Yodo1ResultCallback.ResultCode.Cancel, "");
			}
		});

		GridView gv_btns = (GridView) findViewById(UIUtils.getResId(this, "cashier_gv_btns"));
		final Yodo1CashierGridViewAdapter adapter = new Yodo1CashierGridViewAdapter(this, data);
		gv_btns.setAdapter(adapter);

		gv_btns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				callPay(adapter.getPayType(index));
			}
		});
		gv_btns.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	private void callPay(final Yodo1PayViewCallback.Platform payType) {
		// 1秒内的重复点击忽略
		if (System.currentTimeMillis() - clickPayTime < 1000) {
			return;
		}
		// The time is recorded only for accepted taps. Taps at 5000, 5600 and 6100 ms call pay at
		// 5000, ignore 5600 (600 ms later) and accept 6100 (1100 ms after 5000).
		clickPayTime = System.currentTimeMillis();

		// Uses the caller's order id when set, otherwise a random UUID without dashes (32 hex
		// characters). Either way this id is the one reported in the result.
		final String orderId = TextUtils.isEmpty(payInfo.getOrderId()) ? UUID.randomUUID().toString().replace("-", "") : payInfo.getOrderId();
		// Any platform other than ALIPAY uses the WeChat channel code.
		String channelCode = payType == Yodo1PayViewCallback.Platform.ALIPAY ? Yodo1Constants.CHANNEL_CODE_ALIPAY : Yodo1Constants.CHANNEL_CODE_WECHAT;
		ChannelAdapterBase channelAdapter = ChannelAdapterFactory.getInstance().getChannelAdapter(channelCode);
		ProductData fee = payInfo.getYodo1Fee();
		// Without an adapter for the channel or a product fee, the activity ends with Failed and
		// the resolved order id instead of paying.
		if (channelAdapter == null || fee == null) {
			YLog.e("Yodo1PayActivity, no pay adapter for " + channelCode + " or no product, payInfo = " + payInfo);
			callback(payType, Yodo1ResultCallback.ResultCode.Failed, orderId);
			return;
		}
		Element element = Yodo1ProductFactory.getInstance().getProductElement(fee.getProductId());
		ChannelPayInfo channelPayInfo = new ChannelPayInfo();
		channelPayInfo.setOrderId(orderId);
		channelPayInfo.setExtra(payInfo.getExtra());
		channelPayInfo.setProductId(fee.getProductId());
		channelPayInfo.setProductName(fee.getProductName());
		channelPayInfo.setProductDesc(fee.getProductDesc());
		channelPayInfo.setProductPrice(fee.getProductPrice());
		channelPayInfo.setCurrency(fee.getCurrency());
		channelPayInfo.setCoin(fee.getCoin());
		channelPayInfo.setIsRepeated(fee.isRepeated());
		// The channel fid is read from the product element's attribute named "fid" followed by the
		// channel code.
		channelPayInfo.setChannelFid(element.getAttribute("fid" + channelCode));
		ChannelSDKUser user = new ChannelSDKUser();
		user.setUid(Yodo1UserCenter.getUser().getPlayerId());
		channelAdapter.getPayAdapter().pay(this, channelPayInfo, element, payInfo.getExtra(), user, new ChannelSDKCallback() {
			@Override
			public void onResult(int status, int code, String msg) {
				// Maps STATUS_SUCCESS to Success, STATUS_CANCEL to Cancel, and any other status to
				// Failed. The platform that was tapped and the order id are returned with it.
				Yodo1ResultCallback.ResultCode resultCode = Yodo1ResultCallback.ResultCode.Failed;
				if (status == ChannelSDKCallback.STATUS_SUCCESS) {
					resultCode = Yodo1ResultCallback.ResultCode.Success;
				} else if (status == ChannelSDKCallback.STATUS_CANCEL) {
					resultCode = Yodo1ResultCallback.ResultCode.Cancel;
				}
				callback(payType, resultCode, orderId);
			}
		});
	}

	@Override
	public void onBackPressed() {// 返回键视为取消支付
		callback(Yodo1PayViewCallback.Platform.UNKNOWN, Yodo1ResultCallback.ResultCode.Cancel, "");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 窗口外的按下事件直接消费
			if (isOutOfBounds(this, event)) {
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Coordinates are relative to the decor view, and the touch slop widens its bounds. With slop
	 * 16 and width 600, a press at x 610 counts as inside and one at x 620 as outside.
	 */
	private boolean isOutOfBounds(Activity context, MotionEvent event) {
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		final View decorView = context.getWindow().getDecorView();
		return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
	}

}
