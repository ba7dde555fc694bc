/*
 * Shows a non-cancelable share panel as soon as it is constructed: a grid with one entry per share
 * type, in list order, plus a close button. The close button dismisses the dialog and then calls
 * the optional ShareExitListener. Grid taps pass the tapped type to callShare. Because the dialog
 * is already shown, the listener can be set at any point before the close tap.
 */
package com.drateno.android.sdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.drateno.android.sdk.factory.Yodo1ShareAdapterFactory;
import com.drateno.sdk.adapter.view.Yodo1CashierGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享
 */
public class Yodo1ShareDialog {

	/**
	 * 关闭分享
	 */
	public interface ShareExitListener {
		void onExit();
	}

	private ShareExitListener listener;

	AlertDialog dialog;

	private List<Yodo1ShareAdapterFactory.ShareType> shareTypes;
	private Context mContext;

	public Yodo1ShareDialog(Context context, List<Yodo1ShareAdapterFactory.ShareType> shareTypes) {
		this.mContext = context;
		this.shareTypes = shareTypes;

		dialog = new AlertDialog.Builder(context).create();
		// Not cancelable, so back does not close the dialog; only the close button or dismiss do.
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		// Content is set after show, because AlertDialog installs its own content when first shown
		// and would replace a layout set earlier. The views are then looked up in this window.
		window.setContentView(UIUtils.getResLayout(context,"drateno_games_layout_share"));
		initView(window);
	}

	public void setExitListener(ShareExitListener listener) {
		this.listener = listener;
	}

	/**
	 * Safe to call more than once. After the first call, dialog is null and later calls do nothing.
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	private void initView(Window window) {
		// 退出按钮
		ImageButton btn_close = (ImageButton) window.findViewById(UIUtils.getResId(mContext, "cashier_btn_share_exit"));
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the listener runs, so a dismiss call from the
				// listener does nothing.
				dismiss();
				if (listener != null) {
					listener.onExit();
				}
			}
		});

		Yodo1CashierGridView gridView = (Yodo1CashierGridView) window.findViewById(UIUtils.getResId(mContext, "cashier_gv_btns_share"));
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		ArrayList<Yodo1ShareGridViewAdapter.ShareTypeBean> data = new ArrayList<Yodo1ShareGridViewAdapter.ShareTypeBean>();
		for (int i = 0; i < shareTypes.size(); i++) {
			Yodo1ShareGridViewAdapter.ShareTypeBean bean = new Yodo1ShareGridViewAdapter.ShareTypeBean();
			bean.shareType = shareTypes.get(i);

			// Sina, WECHAT and WeChatMoment get icons here; any other type keeps the bean's
			// default image value.
			if (shareTypes.get(i) == Yodo1ShareAdapterFactory.ShareType.Sina) {
				bean.image = UIUtils.getResDrawable(mContext, "drateno_sdk_share_icon_sinaweibo");
			}
			else if (shareTypes.get(i) == Yodo1ShareAdapterFactory.ShareType.WECHAT) {
				bean.image = UIUtils.getResDrawable(mContext, "drateno_sdk_share_icon_wechat");
			}
			else if (shareTypes.get(i) == Yodo1ShareAdapterFactory.ShareType.WeChatMoment) {
				bean.image = UIUtils.getResDrawable(mContext, "drateno_sdk_share_icon_wechatmoments");
			}

			data.add(bean);
		}
		final Yodo1ShareGridViewAdapter adapter = new Yodo1ShareGridViewAdapter(mContext, data);
		// Three columns, so the entries wrap into rows of three.
		gridView.setNumColumns(3);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				callShare(adapter.getShareType(index));
			}
		});
	}

	public void callShare(Yodo1ShareAdapterFactory.ShareType type) {

	}
}
