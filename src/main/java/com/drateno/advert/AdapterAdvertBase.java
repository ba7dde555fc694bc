package com.drateno.advert;

/**
 * 广告基础类，具体广告商平台继承实现
 * 
 */
public abstract class AdapterAdvertBase implements AdLifecycle {
	
	/**
	 * 获取广告商平台code
	 * @return 广告商平台code
	 */
	public abstract String getAdvertCode();
}
