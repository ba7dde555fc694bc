package com.drateno.advert.video;

/**
 * 视频广告回调。<br>
 * 视频广告展示的回调类，当视频广告展示时的回调在此类中实现。
 *
 */
public interface Yodo1VideoCallback {
	/** 视频广告关闭事件	*/
	public static final int ADVERT_EVENT_CLOSE = 0;
	/** 视频广告点击事件	*/
	public static final int ADVERT_EVENT_CLICK = 2;
	/** 视频广告预加载事件 */
	public static final int ADVERT_EVENT_LOADED = 3;
	/**视频广告展示事件	*/
	public static final int ADVERT_EVENT_DISPLAY = 4;
	/** 视频广告奖励事件	*/
	public static final int ADVERT_EVENT_FINISH = 5;

	/** 视频广告错误：通用错误，请看错误输出文本  */
	public static final int ADVERT_ERROR_COMMON = 0;
	/** 视频广告错误：不支持的广告  */
	public static final int ADVERT_ERROR_NO_SUPPORT = 1;
	/** 视频广告错误：广告未预加载 */
	public static final int ADVERT_ERROR_LOADED_FAILED = 2;
	/** 视频广告错误：无广告可播放  */
	public static final int ADVERT_ERROR_NO_AD = 3;

	/**
	 * 广告事件回调，各种用户操作会出发这些事件， 你和看积极处理用户的操作事件.
	 *
	 * @param ECode
	 *            {@link #ADVERT_EVENT_CLOSE} {@link #ADVERT_EVENT_FINISH} {@link #ADVERT_EVENT_CLICK} {@link #ADVERT_EVENT_DISPLAY}
	 * @param typeName 广告商平台code
	 */
	public void onEvent(int ECode, String typeName);

	/**
	 * 广告发生错误回调， 你可以重新加载广告或者停止流程.
	 *
	 * @param ErrCode  广告错误<br>
	 *                 {@link #ADVERT_ERROR_COMMON} {@link #ADVERT_ERROR_LOADED_FAILED} {@link #ADVERT_ERROR_NO_SUPPORT} {@link #ADVERT_ERROR_NO_AD}
	 * @param Message	错误信息
	 * @param typeName	广告商平台code
	 */
	public void onAdError(int ErrCode, String Message, String typeName);

}
