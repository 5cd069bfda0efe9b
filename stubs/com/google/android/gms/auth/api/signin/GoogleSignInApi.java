package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import standin.AnswerActivity;

/**
 * STAND-IN for Google sign-in. Its sign-in screen signs in with this device's Google account and
 * a new token; the answer comes back as an activity result.
 */
public class GoogleSignInApi {
	private static final String EXTRA_ID = "google_account_id";
	private static final String EXTRA_TOKEN = "google_id_token";

	public Intent getSignInIntent(Context context) {
		String id = AnswerActivity.deviceAccount(context, "google");
		Intent intent = new Intent(context, AnswerActivity.class);
		intent.putExtra(AnswerActivity.RESULT, Activity.RESULT_OK);
		intent.putExtra(EXTRA_ID, id);
		intent.putExtra(EXTRA_TOKEN, AnswerActivity.newToken("google", id));
		return intent;
	}

	/** A failed result when the screen gave no account (cancelled or failed). */
	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		String id = data == null ? null : data.getStringExtra(EXTRA_ID);
		return new GoogleSignInResult(id == null ? null
				: new GoogleSignInAccount(id, data.getStringExtra(EXTRA_TOKEN)));
	}
}
