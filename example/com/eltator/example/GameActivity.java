/*
 * Shows the host's side of the SDK. onCreate initialises the SDK with a login listener before
 * initialising Facebook. Each lifecycle callback forwards to TwPlatform after the Activity's own
 * super call. The listener records the uid, so a test can read loggedInUid once a login has
 * finished.
 */
package com.eltator.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.net.status.TwUserInfo;

/** The example host: a game's Activity doing only the host's part of the SDK. */
public class GameActivity extends Activity {
	/** The uid of the user the SDK logged in last. */
	public String loggedInUid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TwPlatform.getInstance().twInitSDK(this, new TwCallBack.TwCallBackListener() {
			@Override
			public void onLoginResult(TwUserInfo userInfo) {
				loggedInUid = userInfo.getUid();
				Log.i("game", "logged in: " + userInfo.getUserName() + " (" + loggedInUid + ")");
			}
		});
		TwPlatform.getInstance().twInitFacebook(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so a sign-in started with startActivityForResult on this activity, such as
		// Google's, comes back to the SDK.
		TwPlatform.getInstance().twOnActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TwPlatform.getInstance().twOnPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TwPlatform.getInstance().twOnDestroy();
	}
}
