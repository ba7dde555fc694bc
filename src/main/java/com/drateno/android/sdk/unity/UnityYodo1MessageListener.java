package com.drateno.android.sdk.unity;

/**
 * Implemented on the Unity side and handed to UnityYodo1SDK.onCreate; the bridge classes send
 * their answers to the engine through it.
 */
public interface UnityYodo1MessageListener {

	/**
	 * All three arguments are strings, so any result sent through message must be text.
	 */
	void unitySendMessage(String gameObject, String method, String message);
}
