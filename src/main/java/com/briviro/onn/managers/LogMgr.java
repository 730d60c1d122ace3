/*
 * Static pass-throughs to android.util.Log at error, warn and info levels, each under the caller's
 * tag; the private constructor prevents instances.
 */
package com.briviro.onn.managers;

import android.util.Log;

/**
 * The app's log, through android.util.Log.
 */
public final class LogMgr {
	private LogMgr() {
	}

	public static void error(String tag, Throwable throwable) {
		// The throwable's toString() is the message, and "null" when throwable is null.
		Log.e(tag, String.valueOf(throwable), throwable);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	public static void error(String tag, String message, Throwable throwable) {
		Log.e(tag, message, throwable);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}

	public static void warn(String tag, Throwable throwable) {
		Log.w(tag, throwable);
	}

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}
}
