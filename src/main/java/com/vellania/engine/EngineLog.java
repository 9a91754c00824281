/*
 * Static wrappers over android.util.Log. The four colour-named methods print only while
 * __SHOWLOG__ is true; debug ignores the flag and always logs at error level.
 */
package com.vellania.engine;

import android.util.Log;

public class EngineLog {
	/**
	 * This flag is package-private, so only classes in this package can turn logging on.
	 */
	static boolean __SHOWLOG__ = false;

	public static void blackLog(String tag, String msg) {
		if (__SHOWLOG__) {
			Log.d(tag, msg);
		}
	}

	public static void redLog(String tag, String msg) {
		if (__SHOWLOG__) {
			Log.e(tag, msg);
		}
	}

	public static void greenLog(String tag, String msg) {
		if (__SHOWLOG__) {
			Log.i(tag, msg);
		}
	}

	public static void yellowLog(String tag, String msg) {
		if (__SHOWLOG__) {
			Log.w(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		Log.e(tag, msg);
	}
}
