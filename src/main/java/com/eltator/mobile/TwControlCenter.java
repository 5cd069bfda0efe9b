/*
 * Holds the SDK's process-wide state behind a lazy singleton: the app info from inital, the exit
 * listener, a pending progress dialog and the continue flag. The user and session live in
 * TwUserInfo and TwBaseInfo. Account logins go through accountLogin, which runs the blocking
 * TwLoginControl request in an AsyncTask; on success it saves the account and calls loginSuccess.
 * logout clears the same fields that loginSuccess fills. inital must run before loginSuccess,
 * which reads the activity from mAppInfo.
 */
package com.eltator.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eltator.httplibs.OkHttpUtils;
import com.eltator.mobile.base.RR;
import com.eltator.mobile.base.TwAppInfo;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.dialog.TwChooseLoginDialog;
import com.eltator.mobile.dialog.TwRegisterDialog;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.gamenotice.TwShowGameNotice;
import com.eltator.mobile.haiwai.FacebookUserInfo;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.personcenter.TwPersonCenterActivity;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.statistics.util.Util;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.widget.TwChangeCenterView;

/** What TwPlatform's calls do: the app's settings, the login state and the SDK's screens. */
public class TwControlCenter {
	public static final String BBS_URL = "https://sdk.example/bbs/";
	/**
	 * Preferences key of the last account; written after a successful password login and read back
	 * by getAccount to fill the chooser.
	 */
	private static final String KEY_ACCOUNT = "eltator_account";
	private static TwControlCenter instance;
	private TwAppInfo mAppInfo;
	private EltaTorCallBackListener.OnExitPlatformListener mExitListener;
	private boolean isContinue = true;
	/**
	 * A progress dialog from setmDialog that serves only the next accountLogin, which takes it and
	 * clears this field.
	 */
	private CustProgressDialog mDialog;

	public static synchronized TwControlCenter getInstance() {
		if (instance == null) {
			instance = new TwControlCenter();
		}
		return instance;
	}

	/**
	 * Copies context, app id and key into TwBaseInfo's static fields. Until this runs, gContext is
	 * null and OkHttpUtils.rewrite leaves every url unchanged.
	 */
	public void inital(TwAppInfo appInfo) {
		mAppInfo = appInfo;
		TwBaseInfo.gContext = appInfo.getCtx();
		TwBaseInfo.gAppId = appInfo.getAppId();
		TwBaseInfo.gAppKey = appInfo.getAppKey();
	}

	public TwAppInfo getAppInfo() {
		return mAppInfo;
	}

	/** Sends the upload type; once the server has it, "eltator_uploadtype" is "1". */
	public void uploadType(final Activity activity) {
		// Only the application context is captured by the thread, not the activity.
		final Context context = activity.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on a plain thread because SystemService.call blocks. The flag is stored
				// only when isOk accepts the reply, so a failed send leaves it unset.
				if (SystemService.isOk(SystemService.call(SystemService.API_URL, "do", "uploadtype",
						"device", Util.getDeviceParams(context)))) {
					ImageUtils.setSharePreferences(context, "eltator_uploadtype", "1");
				}
			}
		}).start();
	}

	public void setScreenOrientation(int orientation) {
		TwBaseInfo.screenOrientation = orientation;
	}

	public boolean isLogin(Context context) {
		// Logged in means TwUserInfo holds a uid; loginSuccess sets it and logout nulls it.
		return TwUserInfo.getInstance().getUid() != null;
	}

	/** The last account that logged in with its name and password. */
	public String getAccount(Context context) {
		return ImageUtils.getStringKeyForValue(context, KEY_ACCOUNT);
	}

	public void setOnExitPlatform(EltaTorCallBackListener.OnExitPlatformListener listener) {
		mExitListener = listener;
	}

	public EltaTorCallBackListener.OnExitPlatformListener getOnExitPlatform() {
		return mExitListener;
	}

	/** Ends the session at the server, forgets the user and tells the listener 0. */
	public void logout(final Context context, final EltaTorCallBackListener.OnCallbackListener listener) {
		// The server request runs off the main thread. onPostExecute then clears the user on the
		// main thread without reading the reply, so a failed request still logs the user out
		// locally.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				SystemService.call(SystemService.PASSPORT_URL, "do", "logout");
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				TwUserInfo user = TwUserInfo.getInstance();
				user.setUid(null);
				user.setUserName(null);
				user.setToken(null);
				user.setThirdUid(null);
				user.setType(null);
				TwBaseInfo.gSessionObj = null;
				TwFloatView.getInstance().onDestroyFloatView();
				if (listener != null) {
					listener.callback(0);
				}
			}
		}.execute();
	}

	public void register(Context context) {
		new TwRegisterDialog().show(((Activity) context).getFragmentManager(), "TwRegisterDialog");
	}

	/** Whether to log the last user in again; on unless the game turned it off. */
	public boolean isAutoLogin(Context context) {
		// Only the exact string "false" turns it off; a missing value (null) or any other string
		// leaves it on.
		return !"false".equals(ImageUtils.getStringKeyForValue(context, "eltator_is_auto_login"));
	}

	/** Logs the account in (login type "1"); a refused automatic login opens the login chooser. */
	public void userAutologin(Context context, String user, String pwd, boolean isAuto) {
		accountLogin(context, user, pwd, "1", isAuto);
	}

	/** Logs a newly registered account in (login type "2"). */
	public void registerSuccess(Context context, String user, String pwd, boolean isAuto) {
		accountLogin(context, user, pwd, "2", isAuto);
	}

	private void accountLogin(final Context context, final String user, final String pwd,
			final String type, final boolean isAuto) {
		// Takes the pending dialog and clears the field at once, so a dialog set for one login is
		// never shown again by the next.
		final CustProgressDialog dialog = mDialog;
		mDialog = null;
		if (dialog != null) {
			dialog.show();
		}
		new AsyncTask<Void, Void, FacebookUserInfo>() {
			@Override
			protected FacebookUserInfo doInBackground(Void... params) {
				// Blocks on the network; null means no reply arrived.
				return TwLoginControl.getInstance().login(user, pwd);
			}

			@Override
			protected void onPostExecute(FacebookUserInfo info) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Three outcomes. No reply shows the network-error toast. A ret other than 1 shows
				// the server's message and, for an automatic login only, reopens the chooser. A
				// ret of 1 saves the account and password, then completes the login.
				if (info == null) {
					ToastUtils.toastShow(context, context.getString(RR.string.tw_network_error));
				} else if (info.getRet() != 1) {
					ToastUtils.toastShow(context, info.getMsg());
					if (isAuto) {
						TwChooseLoginDialog.getInstance().show();
					}
				} else {
					ImageUtils.setSharePreferences(context, KEY_ACCOUNT, user);
					ImageUtils.setSharePreferences(context, "eltator_password", pwd);
					loginSuccess(info, type);
				}
			}
		}.execute();
	}

	/** How every login ends: the user and session kept, the float view shown, the game told. */
	public void loginSuccess(FacebookUserInfo info, String type) {
		// Fills TwUserInfo from the reply, taking the uid from userID and the third uid from
		// sdkUserID. The whole reply is kept as the session, which getSessionId reads.
		TwUserInfo user = TwUserInfo.getInstance();
		user.setUid(info.getUserID());
		user.setUserName(info.getUsername());
		user.setToken(info.getToken());
		user.setThirdUid(info.getSdkUserID());
		user.setType(info.getType());
		TwBaseInfo.gSessionObj = info;
		Activity activity = mAppInfo.getActivity();
		// The login type given, "1" for a password login or "2" after registering, is stored under
		// eltator_type.
		ImageUtils.setSharePreferences(activity, "eltator_type", type);
		TwChooseLoginDialog.getInstance().dismiss();
		TwFloatView.getInstance().startFloatView(activity);
		// Called last, after all state is set, so the game's listener sees the finished login.
		TwCallBack.getInstance().getCallBackListener().onLoginResult(user);
	}

	public void enterAppBBS(Context context) {
		// The board address goes through rewrite, so TPLAY_SERVER redirects it just as it
		// redirects requests; the app id rides in the query.
		TwShowGameNotice.show((Activity) context,
				OkHttpUtils.rewrite(BBS_URL + "?appid=" + TwBaseInfo.gAppId), null);
	}

	public void enterPersonalCenter(Context context) {
		context.startActivity(new Intent(context, TwPersonCenterActivity.class));
	}

	public void enterForgetPwdEmailCenter(Context context) {
		TwChangeCenterView.toShowNextView(TwChangeCenterView.VIEW_FORGET_PASSWORD, null);
	}

	public String getSessionId(Context context) {
		// Null before the first login and after logout.
		return TwBaseInfo.gSessionObj == null ? null : TwBaseInfo.gSessionObj.getSessionid();
	}

	public String getUserID() {
		return TwUserInfo.getInstance().getUid();
	}

	public void setRegisterListener(final EltaTorCallBackListener.OnCallbackListener listener) {
		// A main-looper Handler wraps the listener, so code on any thread can post the register
		// state as msg.what. Calling again replaces the earlier listener.
		EltaTorCallBackListener.mRegisterListener = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				listener.callback(msg.what);
			}
		};
	}

	public void uploadGameInfo(String serverId) {
		SystemService.getInstance().request(null, 0, 0, null, "do", "gameinfo", "server_id", serverId);
	}

	public boolean isContinue() {
		return isContinue;
	}

	public void setContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}

	/**
	 * Used only by the next account login; see accountLogin.
	 */
	public void setmDialog(CustProgressDialog dialog) {
		mDialog = dialog;
	}
}
