package com.vellania.image;

import android.content.Context;

import com.vellania.pushmodel.PushProtocol;

/**
 * Network state checks for the screens: true while the active network is connected.
 */
public class NetworkUtil {
	public static boolean isNetworkAvailable(Context context) {
		return PushProtocol.isNetworkConnected(context);
	}

	/**
	 * Both aliases give the same answer as isNetworkAvailable.
	 */
	public static boolean isAvailable(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}
}
