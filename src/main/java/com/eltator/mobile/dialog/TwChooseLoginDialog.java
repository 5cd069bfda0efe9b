/*
 * Keeps one chooser per activity: getInstance rebuilds it whenever the game's current activity,
 * read from UtilCom.getInfo(), differs from the one it was made for. show removes the float view
 * and fills in the last account. A click leads to a password login through TwControlCenter with a
 * progress dialog, to registering, or to the forgotten-password view. Facebook and Google first
 * close the chooser, then start their sign-in with false.
 */
package com.eltator.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.base.RR;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.haiwai.FaceBookControl;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.utils.UtilCom;

/** The login chooser: account and password, register, forgotten password, Facebook, Google. */
public class TwChooseLoginDialog extends Dialog implements View.OnClickListener {
	private static TwChooseLoginDialog instance;
	private final Activity mActivity;
	private final EditText mAccount;
	private final EditText mPassword;

	/** The chooser over the game's current activity. */
	public static TwChooseLoginDialog getInstance() {
		Activity activity = UtilCom.getInfo().getActivity();
		// A new activity gets a new dialog, since a Dialog is attached to the window of the
		// activity it was built with.
		if (instance == null || instance.mActivity != activity) {
			instance = new TwChooseLoginDialog(activity);
		}
		return instance;
	}

	private TwChooseLoginDialog(Activity activity) {
		super(activity, RR.style.tw_LoginDialog);
		mActivity = activity;
		setContentView(UtilCom.getIdByName("layout", "tw_choose_login"));
		mAccount = findViewById(getId("tw_login_account"));
		mPassword = findViewById(getId("tw_login_password"));
		// All five buttons share this listener and onClick tells them apart by id. Each id must
		// exist in the layout, or findViewById returns null here.
		int[] buttons = { getId("tw_login_button"), getId("tw_login_register"), getId("tw_login_forget"),
				getId("tw_login_facebook"), getId("tw_login_google") };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void show() {
		TwFloatView.getInstance().onDestroyFloatView();
		// The account field is refilled from the saved last account on every show; the password
		// field keeps whatever it last held.
		mAccount.setText(TwControlCenter.getInstance().getAccount(mActivity));
		super.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == getId("tw_login_button")) {
			String account = mAccount.getText().toString().trim();
			String password = mPassword.getText().toString().trim();
			// Both fields are trimmed first, so blanks alone count as empty and stop the login
			// with a toast.
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
				ToastUtils.toastShow(mActivity, mActivity.getString(RR.string.tw_error_input));
				return;
			}
			// Must be set before userAutologin, which takes the dialog at once.
			TwControlCenter.getInstance().setmDialog(new CustProgressDialog(mActivity,
					RR.style.tw_LoginDialog, mActivity.getString(RR.string.tw_is_logining)));
			// With isAuto false a refused login only shows the server's message; this chooser
			// stays open for another try.
			TwControlCenter.getInstance().userAutologin(mActivity, account, password, false);
		} else if (id == getId("tw_login_register")) {
			TwPlatform.getInstance().twRegister(mActivity);
		} else if (id == getId("tw_login_forget")) {
			TwPlatform.getInstance().twEnterForgetPwdCenter(mActivity);
		} else if (id == getId("tw_login_facebook")) {
			dismiss();
			FaceBookControl.getInstance().loginFacebook(false);
		} else if (id == getId("tw_login_google")) {
			dismiss();
			TwPlatform.getInstance().googlelogin(false);
		}
	}

	private static int getId(String name) {
		return UtilCom.getIdByName("id", name);
	}
}
