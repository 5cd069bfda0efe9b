package com.facebook;

import android.content.Context;

/** STAND-IN for the Facebook SDK (a sign-in service this project cannot have). */
public class FacebookSdk {
	private static Context applicationContext;

	public static void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
	}
}
