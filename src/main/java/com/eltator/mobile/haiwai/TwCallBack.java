/*
 * TwPlatform reaches the game and the server through this singleton. It keeps the game's login
 * listener, creates pay orders, and routes logout and login to TwControlCenter and TwPlatform.
 * doPay makes its network call on an AsyncTask and finishes on the main thread.
 */
package com.eltator.mobile.haiwai;

import android.app.Activity;
import android.os.AsyncTask;

import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwPayWayControl;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.dialog.TwChooseLoginDialog;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.statistics.util.ToastUtils;

import org.json.JSONObject;

/** Holds the game's listener, and starts the login, logout and pay flows for TwPlatform. */
public class TwCallBack {
	private static TwCallBack instance;
	private TwCallBackListener mListener;

	public interface TwCallBackListener {
		/** Every login ends here. */
		void onLoginResult(TwUserInfo userInfo);
	}

	public static synchronized TwCallBack getInstance() {
		if (instance == null) {
			instance = new TwCallBack();
		}
		return instance;
	}

	public void setEltatorCallback(Activity activity, TwCallBackListener listener) {
		// The activity is not kept, and a later call replaces the listener.
		mListener = listener;
	}

	public TwCallBackListener getCallBackListener() {
		return mListener;
	}

	/** Creates the order at the server, then shows the pay-way dialog for it. */
	public void doPay(final Activity activity, final TwPayParams params) {
		// The order request runs off the main thread. Any exception, including one from a reply
		// that is null or not JSON, becomes null.
		new AsyncTask<Void, Void, JSONObject>() {
			@Override
			protected JSONObject doInBackground(Void... none) {
				try {
					return new JSONObject(SystemService.call(SystemService.API_URL, "do", "order",
							"product_id", params.getPruductId(), "product_name",
							params.getProductName(), "price", params.getPrice(), "extra",
							params.getExtra()));
				} catch (Exception e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(JSONObject reply) {
				// This is set on every outcome, success or not, before the reply is looked at.
				TwPlatform.GETORDER_STATU = TwPlatform.GETORDER_END;
				if (reply != null && reply.optInt("ret") == 1) {
					// The server's order_id travels with the params to the pay-way dialog.
					TwPayWayControl.showPayWayDialog(activity, reply.optString("order_id"), params);
				} else {
					// No reply shows a fixed failure message, and a reply with any other ret shows
					// its msg.
					ToastUtils.toastShow(activity, reply == null ? "下單失敗，請稍後重試" : reply.optString("msg"));
				}
			}
		}.execute();
	}

	/** Logs the user out, then offers the login chooser again. */
	public void logout(Activity activity) {
		// The state passed back is ignored, so the chooser opens after any logout result.
		TwControlCenter.getInstance().logout(activity, new EltaTorCallBackListener.OnCallbackListener() {
			@Override
			public void callback(int state) {
				TwChooseLoginDialog.getInstance().show();
			}
		});
	}

	public void eltatorLogin(Activity activity) {
		// TwControlCenter decides whether this login may proceed automatically.
		TwPlatform.getInstance().chooselogin(activity,
				TwControlCenter.getInstance().isAutoLogin(activity));
	}
}
