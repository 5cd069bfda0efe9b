/*
 * Counts WAIT_MILLIS, 3 s, from when its view is built. If the user does nothing, the timeout
 * closes it and calls timeOutLogin. A tap on the switch button cancels the timeout, closes it and
 * calls swiAccount. The handler and clicks both run on the main thread, so the two paths cannot
 * interleave.
 */
package com.eltator.mobile.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.eltator.mobile.utils.UtilCom;

/**
 * Shown while the last user is logged in again: for a short time it offers to switch account,
 * then it closes and the login goes on.
 */
public class TwSwiAccountLoadingDialog extends DialogFragment {
	public static final long WAIT_MILLIS = 3000;
	private final TwSwiAccountCallBack mCallBack;
	private final String mMessage;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTimeOut = new Runnable() {
		@Override
		public void run() {
			// dismissAllowingStateLoss still closes the dialog if the activity's state was saved
			// in the meantime, where dismiss would throw.
			dismissAllowingStateLoss();
			mCallBack.timeOutLogin();
		}
	};

	public TwSwiAccountLoadingDialog(TwSwiAccountCallBack callBack, String message) {
		mCallBack = callBack;
		mMessage = message;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must be requested before the dialog's content is set, which DialogFragment does after
		// onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = inflater.inflate(UtilCom.getIdByName("layout", "tw_swi_account"), container, false);
		// An empty or null message keeps the layout's own text.
		if (!TextUtils.isEmpty(mMessage)) {
			((TextView) view.findViewById(UtilCom.getIdByName("id", "tw_swi_account_message"))).setText(mMessage);
		}
		view.findViewById(UtilCom.getIdByName("id", "tw_swi_account_button")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removed first so timeOutLogin cannot run once the user has chosen to switch.
				mHandler.removeCallbacks(mTimeOut);
				dismiss();
				mCallBack.swiAccount();
			}
		});
		mHandler.postDelayed(mTimeOut, WAIT_MILLIS);
		return view;
	}
}
