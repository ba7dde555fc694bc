/*
 * Receives share results, where code is one of the success, cancel or failed constants.
 */
package com.drateno.share;

public interface Yodo1ShareCallback {
	public static final int SHARE_EVENT_SUCCESS = 0;
	public static final int SHARE_EVENT_CANCEL = 1;
	public static final int SHARE_EVENT_FAILED = 2;
	
	public void onResout(int code, String message, String extension);
}
