/*
 * Static helpers for the statistics code: a meta-data lookup, click throttling and the device id.
 * The throttle keeps its state in one static field, so every caller shares the same last-click
 * time.
 */
package com.eltator.mobile.statistics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;

public class Util {
	private static long lastClickTime;

	/** A value of the application's meta-data, or null when it has none. */
	public static String getStringFromMateData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			// A value that isn't a string, such as a number, comes back as its toString text.
			Object value = data == null ? null : data.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * True for a second click within half a second of the last one. Checks less than 50 ms apart
	 * belong to the same click (twLogin checks, then its chooselogin does).
	 */
	public static boolean isFastDoubleClick(Context context) {
		long now = SystemClock.elapsedRealtime();
		long since = now - lastClickTime;
		lastClickTime = now;
		// since equals now only on the first call, while lastClickTime is still 0. Calls at 10000,
		// 10300 and 10320 ms give false (first), true (300 ms) and false (20 ms, the same click).
		// Every call moves lastClickTime, so the 20 ms check becomes the new reference.
		return since != now && since >= 50 && since < 500;
	}

	/** The device id sent with requests. */
	public static String getDeviceParams(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return id == null ? "unknown" : id;
	}
}
