/*
 * Enum whose constants each wrap an integer event code. value() gives a constant's code, and
 * getEntry turns a code back into a constant.
 */
package com.drateno.android.sdk.entity;

import com.drateno.advert.video.Yodo1VideoCallback;

/**
 * 广告事件，值与Yodo1VideoCallback的ADVERT_EVENT_*一致
 */
public enum AdEvent {

	/** 关闭 */
	CLOSE(Yodo1VideoCallback.ADVERT_EVENT_CLOSE),

	/** 出错 */
	ERROR(1),

	/** 点击 */
	CLICK(Yodo1VideoCallback.ADVERT_EVENT_CLICK),

	/** 预加载完成 */
	LOADED(Yodo1VideoCallback.ADVERT_EVENT_LOADED),

	/** 展示 */
	DISPLAY(Yodo1VideoCallback.ADVERT_EVENT_DISPLAY),

	/** 播放完成，可发奖励 */
	FINISH(Yodo1VideoCallback.ADVERT_EVENT_FINISH);

	private int value;

	private AdEvent(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}

	/**
	 * 根据适配器回调的事件码取事件，未知的事件码返回ERROR
	 */
	public static AdEvent getEntry(int code) {
		// Returns the first constant whose code matches. If ERROR's 1 equals one of the
		// Yodo1VideoCallback codes, the constant declared first among them is returned.
		for (AdEvent event : AdEvent.values()) {
			if (code == event.value()) {
				return event;
			}
		}
		return ERROR;
	}
}
