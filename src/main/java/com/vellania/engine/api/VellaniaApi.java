/*
 * Static facade the host app calls to start and stop the engine, open login views, toggle the
 * floating icon and set display options. Listeners and settings live in public static fields that
 * VellaniaApiDoNotify reads when forwarding engine events, so each register or show call replaces
 * the previous listener. FD_CloseEngine clears the four listener fields and the background before
 * stopping the engine service.
 */
package com.vellania.engine.api;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.vellania.floaticon.FloatWindowManager;
import com.vellania.core.CommonClass;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaEngine;
import com.vellania.engine.ServerConfig;

public class VellaniaApi {

	/**
	 * While this is null, VellaniaApiDoNotify drops init, login, logout, account, window and
	 * payment events.
	 */
	public static VellaniaApiNotify mVellaniaApiNotify = null;
	public static VellaniaApiQuickLoginNotify mVellaniaApiQuickLoginNotify = null;
	public static VellaniaApiLoginNotify mVellaniaApiLoginNotify = null;
	public static VellaniaApiShowGameProfile mVellaniaApiShowGameProfile = null;

	/**
	 * -1 means no resource id is set, and FD_CloseEngine restores it.
	 */
	public static int mAllViewBgResId = -1;
	public static Drawable mAllViewBgBit = null;

	public static int SCREEN_ORIENTATION_SENSOR = 0;
	public static int SCREEN_ORIENTATION_LANDSCAPE = 1;
	public static int SCREEN_ORIENTATION_PORTRAIT = 2;

	/**
	 * Set by FD_SetGameId; FD_CloseEngine does not reset the game or channel id.
	 */
	public static String mGameId = null;
	public static String mGameChannelId = null;

	// ---------------------------------------------------------------------------------

	/**
	 * 初始化引擎
	 * 
	 * 
	 * @param context
	 *            : 开发者 Activity
	 * @param appChannelId
	 *            : 开发者 渠道id
	 * @param callBack
	 *            : 开发者监听友斗相应消息的回调
	 * @return: 无
	 */
	public static void FD_InitEngine(Context context, String appChannelId,
			VellaniaApiNotify callBack) {
		// The callback is stored before the engine starts, so init notifications started by
		// StartVellaniaEngine can reach it.
		mVellaniaApiNotify = callBack;
		Vellania.setChannelId(context, appChannelId);

		Vellania.StartVellaniaEngine(context, true);
	}

	/**
	 * 退出引擎的使用
	 * 
	 * 
	 */
	public static void FD_CloseEngine(Context context) {
		// Listeners are cleared before the service stops, so any event forwarded later finds null
		// and is dropped.
		mVellaniaApiNotify = null;
		mVellaniaApiQuickLoginNotify = null;
		mVellaniaApiLoginNotify = null;
		mVellaniaApiShowGameProfile = null;

		mAllViewBgResId = -1;
		mAllViewBgBit = null;
		// 关闭引擎
		Vellania.StopEngineService(context);
	}

	/**
	 * 获取用户是否登录
	 * 
	 * @return 用户是否登录
	 */
	public static boolean FD_IsUserLogin(Context context) {
		ConfigStore configStore = ConfigStore
				.getInstance(context);
		return !configStore.isNeedLogin();
	}

	/**
	 * 获取引擎是否已经启动
	 * 
	 * @return 引擎是否启动
	 */
	public static boolean FD_IsEngineLanuch() {
		// Only a status of 2 counts as launched; any other value gives false.
		return CommonClass.mAppCurrentStatus == 2;
	}

	/**
	 * 获取用户账号信息
	 */
	public static String FD_GetAccountProfile(Context context) {
		return VellaniaEngine.GetMyUserInfo(context);
	}

	/**
	 * 显示用户登录界面
	 */
	public static void FD_ShowLoginView(Context context,
			VellaniaApiLoginNotify callBack) {
		// The listener stays set after the view closes. While it is non-null, finished logins go
		// here instead of to mVellaniaApiNotify.
		mVellaniaApiLoginNotify = callBack;
		Vellania.gotoLogin(context);

	}

	/**
	 * 显示用户快速登录界面
	 */
	public static void FD_showQuickLoginView(Context context,
			VellaniaApiQuickLoginNotify callBack) {
		mVellaniaApiQuickLoginNotify = callBack;
		Vellania.selectGameAccount(context);
	}

	/**
	 * 显示齿轮
	 */
	public static void FD_ShowVellaniaIcon() {

		// When peekInstance gives null, the call does nothing.
		FloatWindowManager manager = FloatWindowManager.peekInstance();
		if (manager != null) {
			manager.enableFloat();
		}
	}

	/**
	 * 析构齿轮
	 */
	public static void FD_HideVellaniaIcon() {

		FloatWindowManager manager = FloatWindowManager.peekInstance();
		if (manager != null) {
			manager.disableFloat();
		}
	}

	/**
	 * 获取齿轮可见状态
	 * 
	 * @return 齿轮当前可见
	 */
	public static boolean FD_IsVellaniaIconVisable() {
		FloatWindowManager manager = FloatWindowManager.peekInstance();
		if (manager != null) {
			return manager.isFloatEnabled();
		}
		return false;
	}

	/**
	 * 设置背景
	 * 
	 * @Description: 设置背景的图片
	 * 
	 */
	public static void FD_SetEngineBg(Drawable bg) {
		mAllViewBgBit = bg;
	}

	public static void FD_SetEngineBg(int resId) {
		mAllViewBgResId = resId;
	}

	/**
	 * @param isFull 引擎是否使用全屏
	 */
	public static void setEngineFullScreen(boolean isFull) {
		ServerConfig.rememberPassword = isFull;
	}

	/**
	 * 设置引擎横竖屏
	 * 
	 * @return 无
	 */
	public static void setEngineScreenOrientation(Context cxt,
			int OrientationType) {

		// The type is passed on without a range check; the SCREEN_ORIENTATION_* fields hold 0, 1
		// and 2.
		ConfigStore.getInstance(cxt).setScreenOrientation(
				OrientationType);
	}

	public static void registerShowUserProfileNotify(
			VellaniaApiShowGameProfile showGameProfile) {
		// Passing null stops profile notifications from reaching the host.
		mVellaniaApiShowGameProfile = showGameProfile;
	}

	/**
	 * The ids are stored before Vellania.setGameId runs, which takes only the context.
	 */
	public static void FD_SetGameId(Context cxt, String gameId, String channelId) {
		mGameId = gameId;
		mGameChannelId = channelId;
		Vellania.setGameId(cxt);
	}
}
