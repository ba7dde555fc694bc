/*
 * Base share adapter: share does nothing until overridden, and subclasses supply a share code.
 */
package com.drateno.share;

import android.app.Activity;

public abstract class ShareAdapterBase implements ShareLifecycle{
	
	public void share(Activity activity, ChannelShareInfo info, Yodo1ShareCallback callback) {
	}
	
	public abstract String getShareCode();
}
