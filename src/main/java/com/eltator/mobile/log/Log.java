/*
 * Forwards to android.util.Log with the caller's tag, except i(msg), which uses the fixed tag
 * "eltator". Nothing is filtered here; IabHelper decides for itself whether to log.
 */
package com.eltator.mobile.log;

/** The SDK's log, over android.util.Log. */
public class Log {
	private static final String TAG = "eltator";

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public static void i(String msg) {
		android.util.Log.i(TAG, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
