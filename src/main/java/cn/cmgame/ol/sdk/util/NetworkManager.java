/*
 * Tracks device connectivity for the SDK. Network type, cmwap, the Wi-Fi flag, handler and context
 * are static and shared by all instances. networkAvailable, activity and the receiver belong to
 * each instance. refreshNetworkState asks ConnectivityManager about Wi-Fi first, then mobile, and
 * records the result in both the static fields and the instance flag. Once an instance is marked
 * available, later refreshes return true without asking again until setNetworkAvailable(false) is
 * called, which attach does.
 */
package cn.cmgame.ol.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import cn.cmgame.ol.sdk.network.NetworkChangeReceiver;

/**
 * 网络连接管理类
 */
public class NetworkManager {
	
	protected static AppConstants.NetworkType networkType;
	protected boolean networkAvailable = false;
	protected static boolean cmwap = false;
	protected static boolean wifiConnected = false;
	
	protected static Handler handler = null;
	protected static Context context = null;
	protected Activity activity = null;

	// 处理网络变化
	protected NetworkChangeReceiver networkChangeReceiver = null;

	public NetworkManager(Context context){
		// context is static, so constructing any instance replaces the context seen by every
		// instance.
		this.context = context;
	}
	
	public NetworkManager(Activity activity){
		// The static context holds the application context, while the activity itself is kept only
		// on this instance.
		this.context = activity.getApplicationContext();
		this.activity = activity;
	}
	
	/**
	 * Resetting availability last makes the next refreshNetworkState query the system again for
	 * the newly attached activity. setContext stores the activity itself, not its application
	 * context.
	 */
	public void attach(Activity activity){
		
		setActivity(activity);
		setContext(activity);
		
		cn.cmgame.ol.billing.core.BillingSdk.getInstance()
				.setActivity2(activity);
		
		setNetworkAvailable(false);
	}
	
	/**
	 * The body is empty, so messages are handled only if a subclass overrides this method.
	 */
	protected void handleMessage(Message msg){
		
	}
	
	/**
	 * The lock is this instance, yet most of the fields written here are static and shared with
	 * other instances.
	 */
	public synchronized boolean refreshNetworkState() {
	
		boolean flag = true;
		// 判断context为NULL
		if (context == null) {
			return false;
		}
		// 判断网络状态，default
		if (isNetworkAvailable()) {
			// A cached true is returned as is, so a lost connection is not detected until the flag
			// is cleared.
			return true;
		}
		// 初始化
		setNetworkType(AppConstants.NetworkType.NONE);
		networkType = AppConstants.NetworkType.NONE;
		cmwap = false;
		
		// 获得联接管理器
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// 获得网络状态
		NetworkInfo wifiInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null NetworkInfo is passed as a null state, and Utils.isConnected decides what that
		// means. Wi-Fi wins when both links are up, because this branch returns first.
		if (Utils.isConnected(wifiInfo != null ? wifiInfo.getState() : null)) {
			Utils.log("Network", "Network=Wi-Fi");
			networkType = AppConstants.NetworkType.WIFI;
			wifiConnected = true;
			setNetworkType(networkType);
			flag = true;
			setNetworkAvailable(flag);
			return flag;
		}

		NetworkInfo networkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// On mobile, the type is CMWAP when the extra info equals APN_CMWAP and CMNET otherwise.
		if (Utils.isConnected(networkInfo != null ? networkInfo.getState() : null)) {
			// 移动网络
			if (networkInfo != null && AppConstants.APN_CMWAP.equals(networkInfo.getExtraInfo())) {
				cmwap = true;
				networkType = AppConstants.NetworkType.CMWAP;
				Utils.log("Network", "");
			} else {
				cmwap = false;
				networkType = AppConstants.NetworkType.CMNET;
				Utils.log("Network", "Network=CMNET");
			}
			setNetworkType(networkType);
			flag = true;
			setNetworkAvailable(flag);
			return flag;
		} else {
			// With no Wi-Fi and no mobile link, the method records unavailable and returns false.
			flag = false;
			setNetworkAvailable(flag);
			return flag;
		}
	}
	
	public static void setWifiConnected(boolean wifiConnected) {
		NetworkManager.wifiConnected = wifiConnected;
	}
	
	public static boolean isWifiConnected(){
		return wifiConnected;
	}

	public static boolean isCmwap() {
		return cmwap;
	}
	
	public static void setCmwap(boolean cmwap) {
		NetworkManager.cmwap = cmwap;
	}
	
	public void setNetworkAvailable(boolean networkAvailable) {
		this.networkAvailable = networkAvailable;
	}
	
	public boolean isNetworkAvailable() {
		return networkAvailable;
	}
	
	public static void setNetworkType(AppConstants.NetworkType type) {
		networkType = type;
	}
	
	public static AppConstants.NetworkType getNetworkType() {
		return networkType;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * This setter is static, so it changes the context for every instance and for getContext
	 * callers.
	 */
	public static void setContext(Context context) {
		NetworkManager.context = context;
	}
	
	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	public static void setHandler(Handler handler) {
		NetworkManager.handler = handler;
	}
	
	public static Handler getHandler() {
		return handler;
	}

	public void setNetworkChangeReceiver(
			NetworkChangeReceiver networkChangeReceiver) {
		this.networkChangeReceiver = networkChangeReceiver;
	}

	public NetworkChangeReceiver getNetworkChangeReceiver() {
		return networkChangeReceiver;
	}

}
