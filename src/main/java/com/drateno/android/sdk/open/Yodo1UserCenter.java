package com.drateno.android.sdk.open;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.sdk.callback.Yodo1AccountListener;
import com.drateno.android.sdk.constants.LoginType;
import com.drateno.android.sdk.entity.Yodo1User;
import com.drateno.android.sdk.helper.SdkUser;
import com.drateno.android.sdk.helper.Yodo1AccountHelper;
import com.drateno.sdk.adapter.callback.Yodo1ResultCallback;

/**
 * 登录注册接口、排行榜、成就
 */
public class Yodo1UserCenter {

	/**
	 * All account calls go through this one helper instance; init sets the listener that receives
	 * login results.
	 */
	private static Yodo1AccountHelper helper = Yodo1AccountHelper.getInstance();

	/**
	 * 初始化方法
	 * 
	 * @param listener
	 *            登录注册结果监听
	 */
	public static void init(Yodo1AccountListener listener) {
		helper.setAccountListener(listener);
	}

	public static void showRecordVideo(Activity activity, LoginType type) {
		helper.showVideo(activity, type);
	}

	/**
	 * 查询是否支持截图调起
	 * 
	 * @param activity
	 *            当前活动
	 * @return 是否支持截图
	 */
	public static boolean isCaptureSupported(Activity activity, LoginType type) {
		return helper.isCaptureSupported(activity, type);
	}

	/**
	 * 用户登录 触发登录流程
	 *
	 * @param activity
	 *            当前活动
	 * @return 渠道是否支持调用显示账号中心(登录注册)
	 */
	public static boolean login(Activity activity,LoginType loginType, String openId) {
		// The false flag marks a plain login; changeAccount sends the same call with true.
		return helper.login(activity, false, loginType, openId);
	}

	/**
	 * 切换用户 触发切换账号流程
	 *
	 * @param activity
	 *            当前活动
	 * @return 当前渠道是否支持调用显示账号中心(登录注册)
	 */
	public static boolean changeAccount(Activity activity,LoginType loginType, String openId) {
		return helper.login(activity, true, loginType, openId);
	}

	/**
	 * 用户登出 触发登出流程
	 *
	 * @param activity
	 *            当前活动
	 */
	public static void logout(Activity activity) {
		helper.logout(activity);
	}

	/**
	 * 提交用户信息
	 *
	 * @param activity
	 *            当前游戏活动
	 * @param user
	 *            用户信息
	 */
	public static void sumbitUser(Activity activity, Yodo1User user) {
		helper.submitUser(activity, user);
	}
	
	/**
	 * 用户排行榜 请输入需要调用的排行榜ID参数放入ranksId 适用于多排行榜存在的情况
	 *
	 */
	public static boolean openAssignLeaderboards(Activity activity, String ranksId) {

		return helper.openAssignLeaderboards(activity, ranksId);
	}

	/**
	 * 用户排行榜 普通调用无需传递参数
	 *
	 */
	public static boolean openLeaderboards(Activity activity) {
		return helper.openLeaderboards(activity);
	}

	/**
	 * 提交排行接口
	 * 
	 * @param ranksId
	 *            排行榜id
	 * @param number
	 *            提交成绩
	 */
	public static boolean updateScore(Activity activity, String ranksId, long number) {

		return helper.updateScore(activity, ranksId, number);
	}

	/**
	 * 成就解锁接口
	 * 
	 * @param achievementStr
	 *            成就id
	 */
	public static boolean achievementsUnlock(Activity activity, String achievementStr) {
		// The value -1 is passed as the progress when the caller gives none.
		return helper.achievementsUnlock(activity, achievementStr,-1);
	}
	/**
	 * 成就解锁接口
	 *
	 * @param achievementStr
	 *            成就id
	 * @param progress
	 *            成就进度
	 */
	public static boolean achievementsUnlock(Activity activity, String achievementStr,int progress) {
		return helper.achievementsUnlock(activity, achievementStr,progress);
	}

	/**
	 * 打开成就接口
	 *
	 */
	public static boolean achievementsOpen(Activity activity) {
		return helper.achievementsOpen(activity);
	}

	/**
	 * 获取本地存储成就
	 *
	 * @param activity 当前上下文
	 */
	public static boolean getAchievementSteps(Activity activity, Yodo1ResultCallback callback){
		return helper.getAchievementSteps(activity,callback);
	}


	/**
	 * 渠道信息同步
	 *
	 * @param context
	 *            当前活动
	 * @param cloud_id
	 *            云信息ID
	 * @param cloud_data
	 *            云信息信息
	 */
	public static void saveToCloud(Context context, String cloud_id, String cloud_data) {
		helper.saveToCloud(context, cloud_id, cloud_data);
	}

	/**
	 * 渠道信息加载
	 *
	 * @param context
	 *            当前活动
	 * @param cloudId
	 *            云信息ID
	 */
	public static void loadToCloud(Context context, String cloudId, final Yodo1ResultCallback callback) {
		helper.loadToCloud(context, cloudId, callback);
	}

	public static void registerDrateno(String username, String password) {
		helper.registerDrateno(username, password);
	}

	public static void loginDrateno(String username, String password) {
		// The third argument tells the helper whether this is an account switch;
		// changeAccountDrateno passes true.
		helper.loginDrateno(username, password, false);
	}

	public static void changeAccountDrateno(String username, String password) {
		helper.loginDrateno(username, password, true);
	}

	public static void guestUserConvertTransfer(Context context, String uid, Yodo1ResultCallback callback) {
		helper.guestUserConvertTransfer(context, uid, callback);
	}

	public static void guestUserConvertReplace(Context context, String uid, Yodo1ResultCallback callback) {
		helper.guestUserConvertReplace(context, uid, callback);
	}

	public static boolean isLogin() {
		// This assumes the helper always returns a user object; a null user would throw here.
		return helper.getUser().isLogin();
	}

	public static boolean isLoginByChannel(Context context) {
		return helper.isLoginByChannel(context);
	}

	public static boolean hasSupport() {

		return helper.hasSupport();
	}


	public static SdkUser getUser() {
		// The user object comes straight from the helper, with no copy made in this class.
		return helper.getUser();
	}

}
