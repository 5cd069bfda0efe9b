/*
 * Stores and removes values under keys in the private "tw_sp" preferences file, kept apart from
 * the main "eltator" file. put keeps Booleans as booleans and writes anything else as its
 * String.valueOf text, so 3 is stored as "3" and a null value as the text "null".
 */
package com.eltator.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The role and server values the game submitted, kept in their own preferences. */
public class TwSPUtils {
	private static final String FILE = "tw_sp";

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = prefs(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.apply();
	}

	public static void remove(Context context, String key) {
		prefs(context).edit().remove(key).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}
}
