package com.facebook;

import android.content.Context;

/** STAND-IN for the Facebook SDK (a sign-in service this project cannot have). */
public class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}
}
