/*
 * Passes exit and more-games requests to the UI adapter of the channel whose code the builder
 * currently reports. exit and moreGame post their work to the activity's UI thread and return at
 * once, while hasMoreGame queries the adapter on the calling thread.
 */
package com.drateno.android.sdk.helper;

import android.app.Activity;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.function.UIAdapterBase;

public class Yodo1UIHelper {
    private static Yodo1UIHelper instance;

    private Yodo1UIHelper() {
    }

    public static Yodo1UIHelper getInstance() {
        if (instance == null) {
            instance = new Yodo1UIHelper();
        }
        return instance;
    }




    public void exit(final Activity activity, final ChannelSDKCallback callback) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter lookup happens inside the posted Runnable, so it uses the channel
                // code current when the UI thread runs it. With no UI adapter nothing happens and
                // the callback is never invoked.
                UIAdapterBase uiAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode()).getUIAdapter();
                if (uiAdapterBase != null) {
                    uiAdapterBase.exit(activity, callback);
                }
            }
        });

    }

    /**
     * 更多游戏
     * @param activity
     */
    public void moreGame(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIAdapterBase uiAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode()).getUIAdapter();
                if (uiAdapterBase != null) {
                    uiAdapterBase.moreGame(activity);
                }
            }
        });
    }

    /**
     * 是否支持更多游戏
     */
    public boolean hasMoreGame() {
        // Returns false when the channel has no UI adapter, so callers can check this before
        // calling moreGame.
        UIAdapterBase uiAdapterBase = ChannelAdapterFactory.getInstance().getChannelAdapter(Yodo1Builder.getInstance().getChannelCode()).getUIAdapter();
        if (uiAdapterBase != null) {
            return uiAdapterBase.hasMoreGame();
        } else {
            return false;
        }
    }
}
