/*
 * Application entry that hands the base context and app creation to Yodo1Game, then turns SDK
 * logging on.
 */
package com.drateno.android.sdk.unity;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.drateno.android.sdk.open.Yodo1Game;
import com.drateno.sdk.kit.YLog;

//Yodo1演示Demo android素材包Application必须继承MultiDexApplication
public class UnityApplication extends MultiDexApplication {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super so the base context is already attached when the SDK receives it.
		Yodo1Game.attachBaseContextApplication(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Yodo1Game.createApp(this);
		//设置是否打印SDK log true显示log，false不显示log
		YLog.setOnLog(true);
	}
}
