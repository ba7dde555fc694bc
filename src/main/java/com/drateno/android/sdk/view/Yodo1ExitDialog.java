/*
 * Builds the exit confirmation prompt and reports the player's choice to a ChannelSDKCallback.
 * STATUS_SUCCESS means exit was confirmed, and STATUS_CANCEL means it was declined or back was
 * pressed. Both variants read their texts by name through UIUtils.getResString, which throws if a
 * named string is missing from the host app. With a null callback, choices only close the dialog.
 */
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.kit.YLog;

public class Yodo1ExitDialog {

	/**
	 * This AlertDialog variant reports STATUS_SUCCESS for the yes button and STATUS_CANCEL for the
	 * no button, each after dismissing the dialog.
	 */
	public static void dialog2(Activity activity, final ChannelSDKCallback callback){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(UIUtils.getResString(activity, "drateno_string_dialog_exit_message"));

		builder.setPositiveButton(UIUtils.getResString(activity, "drateno_string_dialog_btn_yes"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(callback!=null){
					callback.onResult(ChannelSDKCallback.STATUS_SUCCESS,0,"");
				}
			}
		});

		builder.setNegativeButton(UIUtils.getResString(activity, "drateno_string_dialog_btn_no"), new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if(callback!=null){
					callback.onResult(ChannelSDKCallback.STATUS_CANCEL,0,"");
				}
			}
		});
		Dialog d = builder.create();
		d.setOnKeyListener(new Dialog.OnKeyListener(){  
            @Override  
            public boolean onKey(DialogInterface dialog, int keyCode,  
                    KeyEvent event) {  
				// Only the first down event of a back press counts, so key-up and auto-repeat do
				// not report cancel again. Returning false lets the dialog's normal back handling
				// still run.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getRepeatCount() == 0
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					YLog.d("ExitDialog, back down");
					if (callback != null) {
						callback.onResult(ChannelSDKCallback.STATUS_CANCEL, 0, "");
					}
					return false;
				} else {
					return false;
				}
            }  
        });
		d.show();
		
	}
	
	
	/**
	 * Exit prompt used by UIUtils.exit. The button labelled with drateno_string_exit_yes reports 1,
	 * and the one labelled with drateno_string_exit_no reports 2.
	 */
	public static void dialog(Activity activity, final ChannelSDKCallback callback) {
		final MaterialDialog materialDialog = new MaterialDialog(activity);
		// The positive slot shows the "no" text and reports STATUS_CANCEL, while the negative slot
		// shows the "yes" text and reports STATUS_SUCCESS. The result follows the label, not the
		// slot.
		materialDialog.setTitle(UIUtils.getResString(activity, "drateno_string_exit_title"))
				.setPositiveButton(UIUtils.getResString(activity, "drateno_string_exit_no"), 
						new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						materialDialog.dismiss();
						if(callback!=null){
							callback.onResult(ChannelSDKCallback.STATUS_CANCEL,0,"");
						}
					}
				})
				.setNegativeButton(UIUtils.getResString(activity, "drateno_string_exit_yes"), 
						new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						materialDialog.dismiss();
						if(callback!=null){
							callback.onResult(ChannelSDKCallback.STATUS_SUCCESS,0,"");
						}
					}
				})
				.setOnKeyListener(new Dialog.OnKeyListener(){  
		            @Override  
		            public boolean onKey(DialogInterface dialog, int keyCode,  
		                    KeyEvent event) {  
		                // Same rule as in dialog2: one cancel report per back press, and false
		                // leaves the key to the dialog's own handling.
		                if (keyCode == KeyEvent.KEYCODE_BACK
		                    && event.getRepeatCount() == 0
		                    && event.getAction() == KeyEvent.ACTION_DOWN) {
		                        YLog.d("ExitDialog, back down");
		                        if (callback != null) {
		                            callback.onResult(ChannelSDKCallback.STATUS_CANCEL, 0, "");
		                        }
		                    return false;
		                } else {
		                    return false;
		                }
		            }  
		        }) 
				.show();
	}
}
