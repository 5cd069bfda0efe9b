/*
 * Each construction records whether Play services are available and becomes the instance that
 * getInstent returns. login marks the platform's control type as Google login and starts the
 * sign-in intent under RC_SIGN_IN, the code its result comes back with.
 */
package com.eltator.mobile.activity;

import android.app.Activity;

import com.eltator.mobile.TwPlatform;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.GooglePlayServicesUtil;

/** Starts Google sign-in; its result comes back through twOnActivityResult. */
public class LoginGooglePlay {
	public static final int RC_SIGN_IN = 9001;
	/** True when Google Play services answered that they are available. */
	public static boolean googleserviceFlag;
	private static LoginGooglePlay instance;
	private final Activity mActivity;

	public LoginGooglePlay(Activity activity) {
		mActivity = activity;
		googleserviceFlag = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == 0;
		instance = this;
	}

	/**
	 * Null until a LoginGooglePlay is first constructed; later constructions replace it.
	 */
	public static LoginGooglePlay getInstent() {
		return instance;
	}

	public void login() {
		TwPlatform.CTRL_TYPE = TwPlatform.CTRL_GOOGLELOGIN;
		mActivity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mActivity), RC_SIGN_IN);
	}
}
