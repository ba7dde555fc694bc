/*
 * Builds the analytics adapters by reflection and keeps them in a static map keyed by each
 * adapter's getAnalyzeCode(). initAnalyticsAdapter walks every DMPType value. For each one,
 * getChannelClass builds a class name from the Yodo1AnalyticsBuilder constants, loads the class,
 * creates it with its no-argument constructor and stores it. A channel whose class cannot be found
 * or created is printed as a stack trace and skipped, so the map holds only the adapters that
 * loaded. getAdapters returns the live map itself.
 */
package com.drateno.android.dmp;

import android.content.Context;

import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 统计渠道工厂，按统计渠道类型实例化不同的统计渠道对象。<br>
 * 
 * 
 */
public class Yodo1AnalyticsAdapterFactory {
	/**
	 * Public, and created lazily by getInstance on first use.
	 */
	public static Yodo1AnalyticsAdapterFactory instance;
	/**
	 * 存放统计渠道的缓存。<br>
	 * 以统计渠道ID为key获取相应的统计渠道实例化对象。
	 */
	public static Map<String,AdapterAnalyzeBase> _AnalyzeAdapters = new HashMap<String,AdapterAnalyzeBase>();
	/**
	 * 获取统计渠道工厂管理实例
	 * @return
	 */
	public static Yodo1AnalyticsAdapterFactory getInstance(){
		if(instance == null){
			instance = new  Yodo1AnalyticsAdapterFactory();
		}
		return instance;
	}
	
	/**
	 * Returns the shared static map itself, so changes made by a caller are seen by every other
	 * user.
	 */
	public Map<String,AdapterAnalyzeBase> getAdapters(){
		return _AnalyzeAdapters;
	}
	
	/**
	 * 初始化所有统计渠道。<br>
	 * 循环实例化每个渠道，并存储到缓存中(_AnalyzeAdapters)。
	 * @param activityContext
	 */
	public void initAnalyticsAdapter(Context activityContext) {
		//初始化第三方，创建每个第三方的对象
		for (Yodo1AnalyticsBuilder.DMPType type : Yodo1AnalyticsBuilder.DMPType.values()) {
			getChannelClass(type);
        }
	}

	/**
	 * 根据统计渠道类型实例化统计渠道接口实例。<br>
	 * 统计渠道接口实例存储在缓存中，缓存key为getAnalyzeCode()的返回值。
	 * @param type
	 * @return 渠道接口类
	 */
	private Class getChannelClass(Yodo1AnalyticsBuilder.DMPType type){
		Class clz = null;
		//基础包名
		String packageName_common = Yodo1AnalyticsBuilder.PACKAGENAME_COMMON;
		//渠道定制化优化包名
		String packageName_channel="";
		String className="";
		switch (type) {
		case UMeng:
			packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_UMENG;
			className = Yodo1AnalyticsBuilder.CLASSNAME_UMENG;
			break;
			
		case Tongrd:
			packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_TONGRD;
			className = Yodo1AnalyticsBuilder.CLASSNAME_TONGRD;
			
			break;
		case TalkingData:
			packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_TALKINGDATA;
			className = Yodo1AnalyticsBuilder.CLASSNAME_TALKINGDATA;
			
			break;
		case TalkingDataAdTrack:
			packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_TALKINGDATA_ADTRACKING;
			className = Yodo1AnalyticsBuilder.CLASSNAME_TALKINGDATA_ADTRACK;
			
			break;
		case FaceBook:
			packageName_channel = Yodo1AnalyticsBuilder.PACKAGENAME_SUFFIX_FACEBOOK;
			className = Yodo1AnalyticsBuilder.CLASSNAME_FACEBOOK;
			
			break;

		default:
			break;
		}

		// The full class name is common package + "." + suffix + "." + class name, for example
		// com.drateno.plugin.dmp.umeng.Yodo1AnalyticsForUM.
		String fullClassName = packageName_common + Yodo1AnalyticsBuilder.separator
				   + packageName_channel + Yodo1AnalyticsBuilder.separator
				   + className;
		
		// fullClassName always contains at least the common package and two separators, so this
		// branch is never taken.
		if(fullClassName == null || "".equals(fullClassName)){
			
		}else{
			try {
				clz = Class.forName(fullClassName);
				
				// Checks that the loaded class extends AdapterAnalyzeBase; if it does not,
				// asSubclass throws ClassCastException.
				clz.asSubclass(AdapterAnalyzeBase.class);
				
				AdapterAnalyzeBase adapterBase = (AdapterAnalyzeBase)clz.newInstance();
				
				if(adapterBase instanceof AdapterAnalyzeBase){
					// A second adapter that returns the same code replaces the first one in the
					// map.
					_AnalyzeAdapters.put(adapterBase.getAnalyzeCode(), adapterBase);
				}

				YLog.e("AnalyticsAdapterFactory --- 实例化"+className+", 地址 = "+adapterBase);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		// Returns null only when Class.forName failed; initAnalyticsAdapter ignores the returned
		// value.
		return clz;
	}
}
