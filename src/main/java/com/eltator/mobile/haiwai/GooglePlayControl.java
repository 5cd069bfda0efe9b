/*
 * Receives the Google sign-in result, saves the account's id and id token, and sends them to the
 * server as a third-party login. Failed sign-ins are retried a few times before the login chooser
 * takes over. The server call runs on an AsyncTask, and its result is handled on the main thread.
 */
package com.eltator.mobile.haiwai;

import android.app.Activity;
import android.os.AsyncTask;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.activity.LoginGooglePlay;
import com.eltator.mobile.dialog.TwChooseLoginDialog;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.utils.UtilCom;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

/** Google login: the sign-in's result, and the server's login of the Google user. */
public class GooglePlayControl {
	/** Sign-in attempts after which the login chooser shows instead. */
	private static final int MAX_LOGIN_COUNT = 3;
	private static GooglePlayControl instance;
	/**
	 * handleSignInResult adds one to this for each failed sign-in.
	 */
	public int loginCount;

	public static synchronized GooglePlayControl getInstance() {
		if (instance == null) {
			instance = new GooglePlayControl();
		}
		return instance;
	}

	public void handleSignInResult(GoogleSignInResult result) {
		if (result != null && result.isSuccess()) {
			GoogleSignInAccount account = result.getSignInAccount();
			Activity activity = UtilCom.getInfo().getActivity();
			// The id and token are saved before the server login, so they are kept even if that
			// login fails.
			ImageUtils.setSharePreferences(activity, "eltator_google_uid", account.getId());
			ImageUtils.setSharePreferences(activity, "eltator_google_token", account.getIdToken());
			autoLogin(account.getId(), account.getIdToken());
		} else if (++loginCount < MAX_LOGIN_COUNT) {
			LoginGooglePlay.getInstent().login();
		} else {
			TwChooseLoginDialog.getInstance().show();
		}
	}

	/** Logs the Google user in at the server (login type "4"). */
	public void autoLogin(final String uid, final String token) {
		new AsyncTask<Void, Void, FacebookUserInfo>() {
			@Override
			protected FacebookUserInfo doInBackground(Void... params) {
				return TwLoginControl.getInstance().thirdLogin("google", uid, token);
			}

			@Override
			protected void onPostExecute(FacebookUserInfo info) {
				// A null reply means thirdLogin returned nothing, and a fixed network message is
				// shown; otherwise the server's msg is shown. Either way the chooser opens again.
				if (info != null && info.getRet() == 1) {
					TwControlCenter.getInstance().loginSuccess(info, "4");
				} else {
					ToastUtils.toastShow(UtilCom.getInfo().getActivity(),
							info == null ? "網絡異常,請稍後重試！" : info.getMsg());
					TwChooseLoginDialog.getInstance().show();
				}
			}
		}.execute();
	}
}
