/*
 * Keeps the SDK's settings in the private "eltator" preferences file: strings, booleans, and a
 * list of ResultOrder stored as Gson JSON. It also reads the screen size from an activity's
 * display metrics and dims an activity's window behind a pop-up. Writes use apply, so they return
 * before the data reaches disk, while reads later in the same process already see the new values.
 */
package com.eltator.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.eltator.mobile.orderSyn.ResultOrder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** The SDK's preferences, and the screen helpers its pop-ups use. */
public class ImageUtils {
	private static final String FILE = "eltator";

	/** The stored string, or "" when there is none. */
	public static String getStringKeyForValue(Context context, String key) {
		SharedPreferences prefs = prefs(context);
		// Reading through getAll accepts any stored type, so a boolean saved by the other setter
		// comes back as "true" or "false".
		Object value = prefs.getAll().get(key);
		return value == null ? "" : value.toString();
	}

	public static void setSharePreferences(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static void setSharePreferences(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	/** The stored orders: empty when the key is absent, null when it cannot be read. */
	public static List<ResultOrder> getStringKeyForList(Context context, String key) {
		String json = prefs(context).getString(key, null);
		if (json == null) {
			return new ArrayList<ResultOrder>();
		}
		try {
			return new Gson().fromJson(json, new TypeToken<ArrayList<ResultOrder>>() {
			}.getType());
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static void setSharePreferencesList(Context context, String key, List<ResultOrder> list) {
		prefs(context).edit().putString(key, new Gson().toJson(list)).apply();
	}

	public static float getScreenWidth(Activity activity) {
		return metrics(activity).widthPixels;
	}

	public static float getScreenHeight(Activity activity) {
		return metrics(activity).heightPixels;
	}

	/** Dims the activity while the pop-up shows, and brightens it again when it closes. */
	public static void setBackGroundAlpha(PopupWindow popupWindow, final Activity activity) {
		setAlpha(activity, 0.5f);
		// A PopupWindow holds one dismiss listener, so this one replaces any set before and is
		// lost if another is set after.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setAlpha(activity, 1f);
			}
		});
	}

	private static void setAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// An alpha of 0.5 makes the whole activity window half transparent; 1 restores it.
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}

	private static DisplayMetrics metrics(Activity activity) {
		return activity.getResources().getDisplayMetrics();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}
}
