/*
 * Stand-in for the social share SDKs (social share service: plain stand-in that lets the code
 * run), the base of ShareAdapterSina and ShareAdapterWECHAT. Nothing is posted anywhere: a share
 * is kept in memory and answered on the main thread, as the share SDK answers when the user comes
 * back to the app. A share with text or a link, or a picture share whose image file exists,
 * succeeds; anything else fails. The answer carries the target that was shared to.
 */
package com.drateno.sdk.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drateno.share.ChannelShareInfo;
import com.drateno.share.ShareAdapterBase;
import com.drateno.share.Yodo1ShareCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ShareAdapterStub extends ShareAdapterBase {

	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<ChannelShareInfo> shared = new ArrayList<ChannelShareInfo>();

	@Override
	public void share(Activity activity, final ChannelShareInfo info, final Yodo1ShareCallback callback) {
		final String target = target(info);
		final boolean hasContent = info.isSharePic()
				? !TextUtils.isEmpty(info.getImgPath()) && new File(info.getImgPath()).isFile()
				: !TextUtils.isEmpty(info.getShareText()) || !TextUtils.isEmpty(info.getShareUrl());
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!hasContent) {
					callback.onResout(Yodo1ShareCallback.SHARE_EVENT_FAILED, "nothing to share", target);
					return;
				}
				synchronized (shared) {
					shared.add(info);
				}
				callback.onResout(Yodo1ShareCallback.SHARE_EVENT_SUCCESS, "shared to " + target, target);
			}
		});
	}

	/** The target a share goes to: the share code, unless a channel has more than one target. */
	protected String target(ChannelShareInfo info) {
		return getShareCode();
	}

	/** What was shared through this target so far, in order. */
	public List<ChannelShareInfo> shared() {
		synchronized (shared) {
			return new ArrayList<ChannelShareInfo>(shared);
		}
	}

	@Override public void onCreateApplication(Application application) {}
	@Override public void onCreate(Activity activity) {}
	@Override public void onStart(Activity activity) {}
	@Override public void onResume(Activity activity) {}
	@Override public void onPause(Activity activity) {}
	@Override public void onRestart(Activity activity) {}
	@Override public void onStop(Activity activity) {}
	@Override public void onDestroy(Activity activity) {}
	@Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {}
	@Override public void onNewIntent(Activity activity, Intent intent) {}
}
