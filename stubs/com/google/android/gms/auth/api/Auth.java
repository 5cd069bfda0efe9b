package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

/** STAND-IN for Google sign-in (a sign-in service this project cannot have). */
public class Auth {
	public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
