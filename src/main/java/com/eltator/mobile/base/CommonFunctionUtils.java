/*
 * Small helpers: a connectivity check, channel ids read from the app's meta-data, and a guarded
 * dialog dismiss.
 */
package com.eltator.mobile.base;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltator.mobile.statistics.util.Util;

public class CommonFunctionUtils {

	public static boolean isNetWorkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is still connecting counts as unavailable, since isConnected
		// is false then.
		return info != null && info.isConnected();
	}

	/** The agent (channel) id; "0" when the app names none. */
	public static String getAgentId(Context context) {
		return orZero(Util.getStringFromMateData(context, "TPLAY_AGENT_ID"));
	}

	public static String getPlaceId(Context context) {
		return orZero(Util.getStringFromMateData(context, "TPLAY_PLACE_ID"));
	}

	public static String getCorpsId(Context context) {
		return orZero(Util.getStringFromMateData(context, "TPLAY_CORPS_ID"));
	}

	/**
	 * Only null becomes "0"; any other value passes through unchanged.
	 */
	private static String orZero(String value) {
		return value == null ? "0" : value;
	}

	public static void cancelDialog(Dialog dialog) {
		// Checking isShowing makes the call do nothing for a null dialog or one already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
