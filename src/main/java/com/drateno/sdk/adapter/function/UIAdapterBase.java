package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drateno.android.sdk.view.UIUtils;
import com.drateno.android.sdk.view.Yodo1ExitDialog;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.kit.YLog;

/**
 * UI页面交互接口. The defaults fit a channel with no UI of its own: the SDK's exit prompt, no
 * more-games page, no channel logo, and the Drateno logo on the splash.
 */
public class UIAdapterBase {

    /**
     * 退出游戏. Shows the SDK's own exit prompt; the callback gets 1 to quit and 2 to stay.
     */
    public void exit(Activity activity, ChannelSDKCallback callback) {
        // The choice reaches the callback from the dialog, not from this method.
        Yodo1ExitDialog.dialog(activity, callback);
    }

    /**
     * 更多游戏
     */
    public void moreGame(Activity activity) {
        YLog.w("UIAdapterBase, the channel has no more games page");
    }

    /**
     * 是否支持更多游戏
     */
    public boolean hasMoreGame() {
        // Stays false while moreGame only logs a warning.
        return false;
    }

    /**
     * Name of the drawable with the channel's splash logo; null when the channel has none, and
     * the splash then skips the channel logo.
     */
    public String getChannelLogoName(Activity activity) {
        return null;
    }

    public boolean isShowYodo1Logo(Activity activity) {
        return true;
    }

    /**
     * Adds the drawable named by getChannelLogoName to the splash layout, filling it.
     */
    public void showChannelLogo(Activity activity, FrameLayout layout, String channelName) {
        String logoName = getChannelLogoName(activity);
        // A null or empty name skips the lookup and gives 0; any id not above 0 counts as no logo.
        int resId = TextUtils.isEmpty(logoName) ? 0 : UIUtils.getResDrawable(activity, logoName);
        if (resId > 0) {
            ImageView imageView = new ImageView(activity);
            // MATCH_PARENT with FIT_XY stretches the logo over the whole layout, ignoring its
            // aspect ratio.
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(resId);
            layout.addView(imageView);
        } else {
            YLog.w("UIAdapterBase, no channel logo for " + channelName);
        }
    }
}
