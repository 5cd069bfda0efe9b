package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * STAND-IN for the Facebook SDK's callback manager: it turns the login screen's activity result
 * into a call of the registered callback.
 */
public class CallbackManager {
	private FacebookCallback<LoginResult> callback;

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public void setCallback(FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != LoginManager.REQUEST_CODE || callback == null) {
			return false;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			callback.onCancel();
		} else if (resultCode == Activity.RESULT_OK && data != null
				&& data.getStringExtra(LoginManager.EXTRA_USER_ID) != null) {
			callback.onSuccess(new LoginResult(new AccessToken(
					data.getStringExtra(LoginManager.EXTRA_TOKEN), data.getStringExtra(LoginManager.EXTRA_USER_ID))));
		} else {
			callback.onError(new FacebookException("Facebook login failed"));
		}
		return true;
	}
}
