package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

import standin.AnswerActivity;

/**
 * STAND-IN for the Facebook SDK's login manager. Its login screen signs in with this device's
 * Facebook account and a new token; the answer comes back as an activity result.
 */
public class LoginManager {
	public static final int REQUEST_CODE = 64206;
	public static final String EXTRA_USER_ID = "facebook_user_id";
	public static final String EXTRA_TOKEN = "facebook_token";
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.setCallback(callback);
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		String id = AnswerActivity.deviceAccount(activity, "facebook");
		Intent intent = new Intent(activity, AnswerActivity.class);
		intent.putExtra(AnswerActivity.RESULT, Activity.RESULT_OK);
		intent.putExtra(EXTRA_USER_ID, id);
		intent.putExtra(EXTRA_TOKEN, AnswerActivity.newToken("fb", id));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/** The SDK keeps the token itself; this device keeps none. */
	public void logOut() {
	}
}
