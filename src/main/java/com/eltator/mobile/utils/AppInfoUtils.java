/*
 * Looks up a resource id by name and type in the context's own package; getIdentifier gives 0 when
 * there is none.
 */
package com.eltator.mobile.utils;

import android.content.Context;

public class AppInfoUtils {
	public static int getStaticId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
