/*
 * Opens the account center's views as dialogs on the activity held in the app info, so twInitSDK
 * must have run first. Each call records the TwTransferInfo handed to that view number, and
 * getTransferInfo returns it until the same number is shown again. The forgotten-password dialog
 * checks the typed account and calls back in with 605, which shows a TwResetPasswordDialog for
 * that account. The 101 and 604 dialogs are kept as current so that back can close them.
 */
package com.eltator.mobile.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltator.mobile.base.RR;
import com.eltator.mobile.dialog.TwResetPasswordDialog;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.utils.UtilCom;

import java.util.HashMap;
import java.util.Map;

/**
 * The account center's views, shown one at a time by number: 101 the service agreement, 604 the
 * forgotten password (the account), 605 the new password for that account.
 */
public class TwChangeCenterView {
	public static final int VIEW_AGREEMENT = 101;
	public static final int VIEW_FORGET_PASSWORD = 604;
	public static final int VIEW_NEW_PASSWORD = 605;
	/**
	 * Holds one entry per view number; a later show overwrites it, and null is stored for a view
	 * handed nothing.
	 */
	private static final Map<Integer, TwTransferInfo> transfers = new HashMap<Integer, TwTransferInfo>();
	private static Dialog current;

	/** Shows the view, keeping what the view before hands it. */
	public static void toShowNextView(int viewId, TwTransferInfo info) {
		transfers.put(viewId, info);
		final Activity activity = UtilCom.getInfo().getActivity();
		// 605 needs a non-null info for its account and is never kept in current, so back
		// afterwards closes the 604 dialog beneath it, not the reset dialog.
		if (viewId == VIEW_NEW_PASSWORD) {
			new TwResetPasswordDialog(info.getAccount()).show(activity.getFragmentManager(),
					"TwResetPasswordDialog");
			return;
		}
		Dialog dialog = new Dialog(activity, RR.style.tw_LoginDialog);
		if (viewId == VIEW_AGREEMENT) {
			TextView text = new TextView(activity);
			text.setPadding(32, 32, 32, 32);
			text.setText(UtilCom.getIdByName("string", "tw_agreement_text"));
			dialog.setContentView(text);
		} else if (viewId == VIEW_FORGET_PASSWORD) {
			dialog.setContentView(UtilCom.getIdByName("layout", "tw_forget_password"));
			final EditText account = dialog.findViewById(UtilCom.getIdByName("id", "tw_forget_account"));
			dialog.findViewById(UtilCom.getIdByName("id", "tw_forget_next")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Trimmed first, so an account of only spaces counts as empty and gets the
					// input-error toast.
					String name = account.getText().toString().trim();
					if (TextUtils.isEmpty(name)) {
						ToastUtils.toastShow(activity, activity.getString(RR.string.tw_error_input));
					} else {
						toShowNextView(VIEW_NEW_PASSWORD, new TwTransferInfo(name));
					}
				}
			});
		}
		// Only the latest plain dialog is tracked; showing another does not dismiss the one
		// before.
		current = dialog;
		dialog.show();
	}

	/** What was handed to the view. */
	public static TwTransferInfo getTransferInfo(int viewId) {
		return transfers.get(viewId);
	}

	/** Closes the view on top. */
	public static void back(Context context) {
		if (current != null) {
			current.dismiss();
			current = null;
		}
	}
}
