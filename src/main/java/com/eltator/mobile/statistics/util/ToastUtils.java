/*
 * Shows a short toast of the given text.
 */
package com.eltator.mobile.statistics.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static void toastShow(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
