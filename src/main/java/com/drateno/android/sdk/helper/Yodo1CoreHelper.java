/*
 * Fans Android application and activity lifecycle events out from one place to the SDK's helpers,
 * account plugins, channel adapters and share adapters. The two Application callbacks load
 * properties and initialise the factories. The activity callbacks then read the factories' maps on
 * every call, so each event reaches whatever plugins and adapters those maps hold at that moment.
 * Each activity callback first calls whichever of the builder, analytics, advert or pay helpers
 * handle that event. It then walks account plugins, then each channel adapter's basic adapter,
 * then share adapters, skipping null map values. The class keeps no state besides its single
 * instance.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.android.sdk.entity.Yodo1SDKSetting;
import com.drateno.android.sdk.factory.Yodo1ShareAdapterFactory;
import com.drateno.android.sdk.open.Yodo1GameUtils;
import com.drateno.android.sdk.utils.YOnlineConfigUtils;
import com.drateno.plugin.account.AccountPluginFactory;
import com.drateno.plugin.account.Yodo1AccountPluginBase;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.ILifecycle;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.share.ShareAdapterBase;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Yodo1CoreHelper implements ILifecycle{

    /**
     * Lazily created single instance; the class has no other fields, so all shared state lives in
     * the builder, helpers and factories it calls.
     */
    private static Yodo1CoreHelper instance;

    private Yodo1CoreHelper() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Yodo1CoreHelper getInstance(){
        if(instance == null){
            instance = new Yodo1CoreHelper();
        }
        return instance;
    }

    @Override
    public void attachBaseContextApplication(Application application, Context base) {
        // There is no process-name check here, unlike onCreateApplication, so this runs in every
        // process of the app. The builder gets the application, and properties are loaded, before
        // the account plugin and channel adapter factories are initialised.
        Yodo1Builder.getInstance().setApplication(application);
        Yodo1PropertiesUtils.getInstance().initProperties(application);

        //初始化账号插件
        AccountPluginFactory.getInstance().initAccountPlugin(application);
        //初始化渠道适配器
        ChannelAdapterFactory.getInstance().initChannelAdapters(application);

        // Only channel adapters receive attachBaseContextApplication; account plugins and share
        // adapters are not forwarded this event. A null value in the map is skipped rather than
        // dereferenced.
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().getBasicAdapter().attachBaseContextApplication(application, base);
            }
        }

    }

    @Override
    public void onCreateApplication(Application application) {

        //检测进程
        String processName = SysUtils.getProcessName(application, android.os.Process.myPid());
        YLog.i("Application createApp, processName = " + processName);

        // 只在主进程中进行SDK的初始化
        if (application.getPackageName().equals(processName)) {
            // Reached only when the current process name equals the package name, which is the
            // main process. In a process whose name carries a suffix after the package name, the
            // method logs that name and does nothing else, so no plugin or adapter there gets
            // onCreateApplication.
            YLog.i("Application createApp, channel application onCreate, begin ...");

            // Properties are loaded again even though attachBaseContextApplication already loaded
            // them, so this path does not depend on that earlier call having run.
            Yodo1PropertiesUtils.getInstance().initProperties(application);

            //初始化DMP配置
            Yodo1AnalyticsHelper.getInstance().initAnalyticsAdapter(application);
            //初始化游戏配置
            Yodo1AnalyticsHelper.getInstance().initOnlineConfig(application);
            // Analytics and online configuration are set up before the builder's create call, and
            // the builder and advert helper are set up before the plugin, channel and share
            // factories are initialised.
            YOnlineConfigUtils.init(application);


            //初始化渠道配置
            Yodo1Builder.getInstance().create(application);
            //初始化广告配置
            Yodo1AdvertHelper.getInstance().init(application);


            //初始化账号插件
            AccountPluginFactory.getInstance().initAccountPlugin(application);
            //初始化渠道适配器
            ChannelAdapterFactory.getInstance().initChannelAdapters(application);
            //初始化分享适配器
            Yodo1ShareAdapterFactory.getInstance().initShareAdapters(application);



            // 插件支持
            Iterator<Map.Entry<String, Yodo1AccountPluginBase>> it = AccountPluginFactory.getInstance().getAllPlugins().entrySet().iterator();
            // Forwarding runs in the fixed order account plugins, channel basic adapters, share
            // adapters; null plugin entries are skipped just as the later loops skip null
            // adapters.
            while (it.hasNext()) {
                Map.Entry<String, Yodo1AccountPluginBase> entry = it.next();
                if (entry.getValue() != null) {
                    entry.getValue().onCreateApplication(application);
                }
            }

            //渠道支持
            for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
                if(entry.getValue()!=null){
                    entry.getValue().getBasicAdapter().onCreateApplication(application);
                }
            }

            //分享支持
            for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()) {
                if(entry.getValue()!=null){
                    entry.getValue().onCreateApplication(application);
                }
            }
        }
    }


    /**
     * Starts the OPS builder with the app key and region code from the setting, plus the
     * CHANNEL_CODE_PUBLISH config value. A null setting throws NullPointerException before create
     * is reached. This is not an ILifecycle callback and nothing in this class calls it, so the
     * caller must invoke it.
     */
    public void initSDK(Activity activity, Yodo1SDKSetting setting){


        Yodo1OPSBuilder.getInstance().create(
                activity,
                setting.getAppkey(),
                setting.getRegionCode(),

                Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_PUBLISH")
        );
    }



    @Override
    public void onCreate(Activity activity) {

        // The builder sees the activity first. The analytics helper then starts with a JSON object
        // built from five config parameters, and the advert helper, plugins, channel adapters and
        // share adapters follow.
        Yodo1Builder.getInstance().onCreateActivity(activity);

        //DMP
        //初始化参数DMP
        JSONObject dmp = new JSONObject();
        try{
            dmp.put(
                    "tdga_appid",
                    Yodo1GameUtils.getConfigParameter("dmp_key_talkingdata_appid")
            );
            // Both tdga_channelid and tdga_ad_channelid are read from the same CHANNEL_CODE_DMP
            // parameter, so the two keys always carry the same channel code.
            dmp.put(
                    "tdga_channelid",
                    Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_DMP")
            );

            dmp.put(
                    "tdga_ad_appid",
                    Yodo1GameUtils.getConfigParameter("dmp_key_talkingdata_ad_appid")
            );
            dmp.put(
                    "tdga_ad_channelid",
                    Yodo1GameUtils.getConfigParameter("CHANNEL_CODE_DMP")
            );

            dmp.put(
                    "tongrd_appkey",
                    Yodo1GameUtils.getConfigParameter("dmp_key_tongrd_appkey")
            );

        }catch (Exception e){
            // If a put throws, the keys after it are not added, but initWithAnalytics below still
            // runs with whatever the object holds so far.
            e.printStackTrace();
        }
        Yodo1AnalyticsHelper.getInstance().initWithAnalytics(activity,dmp);




        //广告
        Yodo1AdvertHelper.getInstance().onCreate(activity);




        // 插件支持
        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onCreate(activity);
            }
        }

        //渠道
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().getBasicAdapter().onCreate(activity);
            }
        }

        //分享
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onCreate(activity);
            }
        }
    }

    /**
     * Among the helpers, only the advert helper handles onStart; the builder and analytics helper
     * are not told about it.
     */
    @Override
    public void onStart(Activity activity) {
        // 广告
        Yodo1AdvertHelper.getInstance().onStart(activity);


        // 插件支持
        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onStart(activity);
            }
        }

        //渠道
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().getBasicAdapter().onStart(activity);
            }
        }
        //分享
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onStart(activity);
            }
        }

    }

    @Override
    public void onResume(Activity activity) {
        // Resume reaches the builder, the analytics helper and the advert helper, in that order,
        // before the plugin and adapter loops run.
        Yodo1Builder.getInstance().onResumeActivity(activity);
        //DMP
        Yodo1AnalyticsHelper.getInstance().onResume(activity);
        Yodo1AdvertHelper.getInstance().onResume(activity);



        // 插件支持
        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onResume(activity);
            }
        }

        //渠道
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().getBasicAdapter().onResume(activity);
            }
        }

        //分享
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onResume(activity);
            }
        }

    }



    /**
     * Pause goes to the analytics and advert helpers but not to the builder, which in this class
     * hears only create, resume, stop and destroy.
     */
    @Override
    public void onPause(Activity activity) {

        //DMP
        Yodo1AnalyticsHelper.getInstance().onPause(activity);
        Yodo1AdvertHelper.getInstance().onPause(activity);


        // 插件支持
        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onPause(activity);
            }
        }

        //渠道
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().getBasicAdapter().onPause(activity);
            }
        }

        //分享
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onPause(activity);
            }
        }

    }



    /**
     * Restart is forwarded to the advert helper only among the helpers, then to plugins and
     * adapters.
     */
    @Override
    public void onRestart(Activity activity) {
        // 广告
        Yodo1AdvertHelper.getInstance().onRestart(activity);


        // 插件支持
        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onRestart(activity);
            }
        }

        //渠道
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().getBasicAdapter().onRestart(activity);
            }
        }

        //分享
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onRestart(activity);
            }
        }
    }

    /**
     * Stop reaches the builder and the advert helper; the analytics helper is told only on create,
     * resume, pause and destroy.
     */
    @Override
    public void onStop(Activity activity) {
        Yodo1Builder.getInstance().onStopActivity(activity);
        //广告
        Yodo1AdvertHelper.getInstance().onStop(activity);


        // 插件支持
        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onStop(activity);
            }
        }

        //渠道
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().getBasicAdapter().onStop(activity);
            }
        }

        //分享
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onStop(activity);
            }
        }
    }

    /**
     * Like create and resume, destroy reaches all three of the builder, analytics and advert
     * helpers; plugins and adapters are told only after them.
     */
    @Override
    public void onDestroy(Activity activity) {

        Yodo1Builder.getInstance().onDestroyActivity(activity);
        //DMP
        Yodo1AnalyticsHelper.getInstance().onDestroy(activity);
        //广告
        Yodo1AdvertHelper.getInstance().onDestroy(activity);


        // 插件支持
        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onDestroy(activity);
            }
        }
        //渠道
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().getBasicAdapter().onDestroy(activity);
            }
        }
        //分享
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onDestroy(activity);
            }
        }
    }

    /**
     * Activity results go to the advert helper and then to the pay helper, the only place in this
     * class that calls the pay helper, before plugins and adapters. Every receiver gets the same
     * request code, result code and intent, and nothing is filtered here.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

        //广告
        Yodo1AdvertHelper.getInstance().onActivityResult(activity,requestCode,resultCode,intent);


        //支付
        Yodo1PayHelper.getInstance().onActivityResult(activity, requestCode, resultCode, intent);


        // 插件支持
        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onActivityResult(activity, requestCode, resultCode, intent);
            }
        }




        //渠道
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().getBasicAdapter().onActivityResult(activity, requestCode, resultCode, intent);
            }
        }
        //分享
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onActivityResult(activity, requestCode, resultCode, intent);
            }
        }
    }



    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * New intents reach the advert helper and then the three groups; the builder and analytics
     * helper are not told.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Yodo1AdvertHelper.getInstance().onNewIntent(activity,intent);

        // 插件支持
        for (Map.Entry<String, Yodo1AccountPluginBase> entry : AccountPluginFactory.getInstance().getAllPlugins().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onNewIntent(activity, intent);
            }
        }
        //渠道
        for (Map.Entry<String, ChannelAdapterBase> entry : ChannelAdapterFactory.getInstance().getAllChannelAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().getBasicAdapter().onNewIntent(activity, intent);
            }
        }
        //分享
        for (Map.Entry<String, ShareAdapterBase> entry : Yodo1ShareAdapterFactory.getInstance().getAllShareAdapter().entrySet()) {
            if(entry.getValue()!=null){
                entry.getValue().onNewIntent(activity, intent);
            }
        }

    }

}
