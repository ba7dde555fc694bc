/*
 * Builds a small dialog in code and wraps it in an AlertDialog. The setters change the views in
 * place and return this, so a caller can chain them before show.
 */
package com.drateno.android.sdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain material-style prompt: a title and a row of two text buttons, the negative one on the
 * left and the positive one on the right. A button shows only once it has been set.
 */
public class MaterialDialog {

	private AlertDialog mDialog;
	private TextView mTitleView;
	private Button mPositiveButton;
	private Button mNegativeButton;

	public MaterialDialog(Context context) {
		// The padding is 24dp on three sides; the bottom uses a third of it, 8dp, because the
		// button row sits there.
		int padding = UIUtils.dip2px(context, 24);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(padding, padding, padding, padding / 3);

		mTitleView = new TextView(context);
		mTitleView.setTextColor(Color.BLACK);
		mTitleView.setTextSize(18);
		root.addView(mTitleView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// END gravity right-aligns the row. Because the negative button is added first, it sits to
		// the left of the positive one.
		buttons.setGravity(Gravity.END);
		buttons.setPadding(0, padding, 0, 0);
		mNegativeButton = createButton(context);
		mPositiveButton = createButton(context);
		buttons.addView(mNegativeButton);
		buttons.addView(mPositiveButton);
		root.addView(buttons);

		// The custom view replaces the builder's own content; nothing is set through the builder.
		mDialog = new AlertDialog.Builder(context).create();
		mDialog.setView(root);
	}

	private Button createButton(Context context) {
		Button button = new Button(context);
		button.setTextColor(Color.rgb(0x00, 0x79, 0x6b));
		button.setBackgroundColor(Color.TRANSPARENT);
		// GONE rather than INVISIBLE, so an unset button takes no room in the row.
		button.setVisibility(View.GONE);
		return button;
	}

	public MaterialDialog setTitle(CharSequence title) {
		mTitleView.setText(title);
		return this;
	}

	public MaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
		return setButton(mPositiveButton, text, listener);
	}

	public MaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
		return setButton(mNegativeButton, text, listener);
	}

	private MaterialDialog setButton(Button button, CharSequence text, View.OnClickListener listener) {
		button.setText(text);
		// The dialog is not closed here; a listener that should close it must call dismiss itself.
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Lets the caller handle keys such as back, which a tap on a button does not cover.
	 */
	public MaterialDialog setOnKeyListener(DialogInterface.OnKeyListener listener) {
		mDialog.setOnKeyListener(listener);
		return this;
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}
