package com.drateno.sdk.adapter.function;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.entity.ChannelSDKUser;

/**
 * 账户和帐号体系实现类
 */
public class AccountAdapterBase {

    /**
     * 是否有渠道账号
     *
     * @return 有则 true
     */
    public boolean hasSupport() {
        // The base has no channel account, so callers see false unless a subclass overrides this.
        return false;
    }

    /**
     * 登录
     *
     * @param activity activity
     * @param isChange 是否切换账号
     * @param params   参数
     * @param callback 回调
     */
    public void login(Activity activity, boolean isChange, String params, final ChannelSDKLoginCallback callback) {
    }

    /**
     * 登出
     *
     * @param activity activity
     */
    public void logout(Activity activity, final ChannelSDKCallback callback) {
        // Subclasses without a logout still report success, so callers waiting on the callback are
        // not left hanging; a null callback is skipped.
        if (callback != null) {
            callback.onResult(ChannelSDKCallback.STATUS_SUCCESS, 0, "渠道没有实现登出方法, 默认成功");
        }
    }

    /**
     * 提交用户数据
     *
     * @param context  context
     * @param userInfo userInfo
     */
    public void submitUser(Activity context, ChannelSDKUser userInfo) {
    }

    /**
     * 打开指定的排行榜界面
     */
    public boolean openAssignLeaderboards(Activity context, String leaderboardID) {return false;}

    /**
     * 打开所有排行榜界面
     */
    public boolean openLeaderboards(Activity context) {return false;}

    /**
     * 更新分数
     */
    public boolean updateScore(Activity context, String leaderboardID, long score) {return false;}

    /**
     * 解锁成就
     */
    public boolean achievementsUnlock(Activity context, String achievementID, int steps) {return false;}

    /**
     * 打开成就界面
     */
    public boolean achievementsOpen(Activity context) {return false;}

    /**
     * 获取成就完成度
     * @param context
     * @return boolean
     * 返回是否支持此功能,如果返回false,则不会进行回调.
     */
    public boolean getAchievementSteps(Activity context, ChannelSDKCallback callback) {return false;}

    /** 保存数据到云 */
    public boolean saveToCloud(Context context, String key, String data) {return false;}

    /** 从云读取数据 */
    public boolean loadToCloud(Context context, String key, ChannelSDKCallback callback) {return false;}
}
