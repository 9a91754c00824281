package com.vellania.questionwar.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.pushmodel.PushProtocol;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设备与时间的通用工具
 */
public class Util {

	public static int mScreenWidth = 0;				// 屏幕宽
	public static int mScreenHeight = 0;			// 屏幕高
	/**
	 * Stays null until getImei succeeds.
	 */
	public static String mImei = null;				// 手机设备唯一标识

	/** 上次按返回键的时间 */
	private static long mExitTime = 0;

	/**
	 * 读取屏幕宽高到mScreenWidth、mScreenHeight
	 */
	public static void getScreenWidthAndHeight(Context aContext) {
		DisplayMetrics dm = aContext.getResources().getDisplayMetrics();
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;
	}

	/**
	 * 读取IMEI到mImei; 没有电话权限时保持原值
	 */
	public static void getImei(Context aContext) {
		// Without the phone permission getDeviceId throws; the exception is swallowed and mImei
		// keeps its previous value.
		try {
			TelephonyManager tm = (TelephonyManager) aContext.getSystemService(Context.TELEPHONY_SERVICE);
			mImei = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 当前时间, 毫秒
	 */
	public static long getCurrentTime() {
		return CommonClass.getCurrentTime();
	}

	public static String getCurrentTimeForString() {
		// A new SimpleDateFormat on each call; instances are not thread-safe and must not be
		// shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(getCurrentTime()));
	}

	/**
	 * 秒级时间戳转为 yyyy-MM-dd HH:mm:ss
	 */
	public static String timestampToStr(long aTimeStamp) {
		// Seconds times 1000 gives the milliseconds Date expects, e.g. 1 becomes 1000. Formatted
		// in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(aTimeStamp * 1000));
	}

	/**
	 * 删除文件夹及其中的所有文件
	 */
	public static void delFolder(String aPath) {
		Vellania.deleteFile(new File(aPath));
	}

	/**
	 * 按下时图片变暗, 松开时恢复
	 */
	public static void setDarkImage(ImageView aImageView, boolean isDark) {
		if (isDark) {
			aImageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		} else {
			aImageView.clearColorFilter();
		}
	}

	/**
	 * 应用是否在后台
	 */
	public static boolean isBackground(Context aContext) {
		return CommonClass.isBackground(aContext);
	}

	public static boolean isNetworkConnected(Context aContext) {
		return PushProtocol.isNetworkConnected(aContext);
	}

	/**
	 * 两秒内连按两次返回键退出
	 */
	public static void exitBy2Click(Activity aActivity) {
		// mExitTime starts at 0, so the first press always shows the toast. Later presses finish
		// the activity only within 2000 ms of the last toast.
		if (getCurrentTime() - mExitTime > 2000) {
			Toast.makeText(aActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			mExitTime = getCurrentTime();
		} else {
			aActivity.finish();
		}
	}
}
