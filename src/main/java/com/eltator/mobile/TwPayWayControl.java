/*
 * Keeps at most one pay-way dialog in a static field. Showing a new one first dismisses the old.
 * Choosing Google also dismisses it, then marks the platform as paying and starts Google billing
 * for the order with the app key.
 */
package com.eltator.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.eltator.mobile.base.RR;
import com.eltator.mobile.haiwai.GooglePay;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.utils.UtilCom;

/** The dialog in which the user chooses how to pay for an order. */
public class TwPayWayControl {
	/**
	 * Static, so it holds the activity the dialog was built on until destoryDialog clears it.
	 */
	private static Dialog payWayDialog;

	public static Dialog getPayWayDialog() {
		return payWayDialog;
	}

	public static void destoryDialog() {
		if (payWayDialog != null) {
			payWayDialog.dismiss();
			payWayDialog = null;
		}
	}

	public static void showPayWayDialog(final Activity activity, final String orderId,
			final TwPayParams params) {
		destoryDialog();
		payWayDialog = new Dialog(activity, RR.style.tw_LoginDialog);
		payWayDialog.setContentView(UtilCom.getIdByName("layout", "tw_pay_way"));
		payWayDialog.findViewById(UtilCom.getIdByName("id", "tw_pay_google")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				destoryDialog();
				TwPlatform.CTRL_TYPE = TwPlatform.CTRL_PAY;
				TwPlatform.PAY_STUTE = TwPlatform.PAY_BEGIN;
				GooglePay.getInstance().initGooglePay(activity, TwBaseInfo.gAppKey, orderId, params);
			}
		});
		payWayDialog.show();
	}
}
