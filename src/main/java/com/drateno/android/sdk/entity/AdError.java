/*
 * Carries an ad error as a type plus a message. getEntry maps a numeric code to an ErrorType and
 * keeps the caller's message when it is non-empty. Otherwise the one-argument constructor fills in
 * a fixed default text for that type.
 */
package com.drateno.android.sdk.entity;

import android.text.TextUtils;

public class AdError {
	
	public ErrorType mType;

	public String msg;
	
	public AdError() {
	}

	public AdError(ErrorType errorType) {
		mType = errorType;
		
		// A null errorType makes this switch throw NullPointerException. Every ErrorType constant
		// has a case, so msg is always set on this path.
		switch (mType) {
		case ERROR:
			msg = "出现异常";
			break;
		case LOAD_FAILED:
			msg = "加载失败";
			break;
		case NO_SUPPORT:
			msg = "该渠道不支持此类型的广告";
			break;
		}
	}
	
	public AdError(ErrorType errorType, String msg) {
		mType = errorType;
		this.msg = msg;
	}
	
	/**
	 * 根据返回的错误码，获取对应的错误对象
	 * @param errCode
	 * @param msg 可以为空，为空，可以根据errcode从本地获取
	 * @return AdError
	 */
	public static AdError getEntry(int errCode, String msg) {
		ErrorType errType = ErrorType.getEntry(errCode);
		
	    // A null or empty msg falls back to the type's default text; e.g. getEntry(2, "") yields
	    // LOAD_FAILED with its default message.
	    if (!TextUtils.isEmpty(msg)) {
	    	return new AdError(errType, msg);
		}

		return new AdError(errType);
	}
	
	public enum ErrorType {
		
		/**
		 * 未知异常
		 */
		ERROR(0),
		
		/**
		 * 该渠道不支持此类型的广告
		 */
		NO_SUPPORT(1),
		
		
		/**
		 * 加载失败
		 */
		LOAD_FAILED(2);
		;
		
		private int value;
		
		private ErrorType(int value) {
			this.value = value;
		}
		
		public int value() {
			return value;
		}
		
		public static ErrorType getEntry(int code) {
			for (ErrorType type : ErrorType.values()) {
				if (code == type.value()) {
					return type;
				}
			}
			
			// Codes with no matching value, e.g. 5 or -1, fall back to ERROR rather than null.
			return ERROR;
		}
		
	}
	
}
