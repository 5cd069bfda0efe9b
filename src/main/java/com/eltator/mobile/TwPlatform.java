/*
 * Serves as the single entry point a game calls into, forwarding setup, login, payment, logout,
 * account queries and activity lifecycle hooks to the control-center, callback and third-party
 * login singletons. twInitSDK is the setup step: it builds the app info from manifest metadata,
 * hands it to TwControlCenter, pre-initializes the X5 web core and starts its preload service. The
 * static CTRL_TYPE records which flow (pay, Google login or Facebook) is waiting on an activity
 * result, so twOnActivityResult can route the returned intent. The stored "eltator_type"
 * preference decides whether auto-login uses saved credentials, Facebook, Google or the chooser
 * dialog.
 */
package com.eltator.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.eltator.mobile.activity.LoginGooglePlay;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.TwAppInfo;
import com.eltator.mobile.dialog.TwChooseLoginDialog;
import com.eltator.mobile.dialog.TwSwiAccountCallBack;
import com.eltator.mobile.dialog.TwSwiAccountLoadingDialog;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.gamenotice.TwShowGameNotice;
import com.eltator.mobile.haiwai.FaceBookControl;
import com.eltator.mobile.haiwai.GooglePay;
import com.eltator.mobile.haiwai.GooglePlayControl;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.net.model.TwUserExtraData;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.orderSyn.Budan;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentHomePage;
import com.eltator.mobile.service.AdvanceLoadX5Service;
import com.eltator.mobile.statistics.util.Util;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.utils.TwSPUtils;
import com.eltator.mobile.utils.UtilCom;
import com.tencent.smtt.sdk.QbSdk;

public class TwPlatform {
	public static final int SCREEN_CAPTURE = 99;
	/**
	 * Values kept in CTRL_TYPE; twOnActivityResult compares it only against CTRL_PAY,
	 * CTRL_GOOGLELOGIN and CTRL_FACEBOOK.
	 */
	public static final int CTRL_PAY = 0x01;
	public static final int CTRL_LOGIN = 0x02;
	public static final int CTRL_FACEBOOK = 0x0A;
	public static final int CTRL_GOOGLELOGIN = 0x0B;
	/**
	 * States for GETORDER_STATU. twPay refuses a new order while it equals GETORDER_BEGIN, and any
	 * other value lets an order start.
	 */
	public static final int GETORDER_BEGIN = 0x03;
	public static final int GETORDER_END = 0x04;
	public static final int PAY_BEGIN = 0x05;
	public static final int PAY_END = 0x06;
	/**
	 * Orientation codes for twSetScreenOrientation, which passes the int unchanged to
	 * TwControlCenter.
	 */
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	public static final int SCREEN_ORIENTATION_AUTO = 2;
	/**
	 * Starts at 0, which is neither GETORDER_BEGIN nor GETORDER_END, so the first twPay call is
	 * accepted.
	 */
	public static int GETORDER_STATU;
	/**
	 * -1 matches no flow, so until a flow sets it, twOnActivityResult handles a result only when
	 * its request code is the Google sign-in code.
	 */
	public static int CTRL_TYPE = -1;
	public static int PAY_STUTE = -2;
	/**
	 * Last data passed to twSubmitExtendData, stored even when no user is logged in.
	 */
	public TwUserExtraData mExtraData;

	/**
	 * Created lazily by getInstance and shared by every caller.
	 */
	private static TwPlatform commplatform = null;
	private boolean isFaceBook = false;
	private Dialog mDialog = null;
	/**
	 * Text logged by twPrintVersion.
	 */
	private String version = "this SDK version is V1.0.0";

	/**
	 * Private so that instances come only from getInstance.
	 */
	private TwPlatform() {
	}

	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static TwPlatform getInstance() {

		if (commplatform == null) {
			commplatform = new TwPlatform();
		}
		return commplatform;
	}
   public void twInitFacebook(Activity activity){
	   FaceBookControl.getInstance().initFaceBook(activity);
   }
	public boolean isFaceBook() {
		return isFaceBook;
	}

	public void setFaceBook(boolean isFaceBook) {
		this.isFaceBook = isFaceBook;
	}

	/**
	 * Created in twInitSDK with the activity passed there.
	 */
	LoginGooglePlay loginGooglePlay;

	/**
	 * Registers the game's callback listener, then builds app info from the activity's manifest
	 * metadata and gives it to TwControlCenter before starting the web core and game activation.
	 */
	public void twInitSDK(final Activity activity,
						  TwCallBack.TwCallBackListener callbackListener) {
		loginGooglePlay = new LoginGooglePlay(activity);
		TwCallBack.getInstance().setEltatorCallback(activity, callbackListener);
		TwAppInfo appInfo = new TwAppInfo();
		appInfo.setActivity(activity);
		appInfo.setCtx(activity);

		// App id and key come from manifest meta-data. Appending "" to the key turns a missing
		// value into the text "null" instead of a null reference.
		appInfo.setAppId(Util.getStringFromMateData(activity, "TPLAY_APP_ID"));
		appInfo.setAppKey(Util.getStringFromMateData(activity, "TPLAY_APP_KEY") + "");

		TwControlCenter.getInstance().inital(appInfo);


		//x5内核初始化接口
		if (!QbSdk.isTbsCoreInited()) {
			// Pre-initializes only when the core is not yet initialized, with no callback.
			QbSdk.preInit(activity, null);
		}

		// 启动预加载服务
		Intent intent = new Intent(activity, AdvanceLoadX5Service.class);

		// Starts the X5 preload service that the preceding comment describes.
		activity.startService(intent);
		EltatorManage.getInstance().activateGame(activity);
		// The upload type is sent unless the stored "eltator_uploadtype" value is "1".
		if (ImageUtils.getStringKeyForValue(activity,"eltator_uploadtype").equals("1")){

		}else {
			TwControlCenter.getInstance().uploadType(activity);
		}


	}
	/**
	 * Shows the game notice page at the given url and hands the listener on to TwShowGameNotice.
	 */
	public void showGameNotice(Activity context, String url,
									 TwListeners.OnPopupMissListener onPopupMissListener) {
		TwShowGameNotice.show(context,url,onPopupMissListener);


	}

	/**
	 * Stores the flag under "eltator_is_auto_login".
	 */
	public  void setAutoLogin(Activity activity,boolean AutoLogin){
		ImageUtils.setSharePreferences(activity,"eltator_is_auto_login", AutoLogin);
	}
	/**
	 * Type codes read back by chooselogin: "1" or "2" use the saved account and password, "3"
	 * Facebook, "4" Google; anything else opens the chooser.
	 */
	public  void setLoginType(Activity activity,String type){
		ImageUtils.setSharePreferences(activity,"eltator_type", type);
	}

	public void twSetScreenOrientation(int orientation) {
		TwControlCenter.getInstance().setScreenOrientation(orientation);
	}

	public boolean twIsLogined(Context context) {
		return TwControlCenter.getInstance().isLogin(context);
	}

	public String twGetAccountName(Context ctx) {
		return TwControlCenter.getInstance().getAccount(ctx);
	}



	/**
	 * Requires a logged-in uid, otherwise it only shows a "please log in" toast. The
	 * GETORDER_STATU check makes repeated taps show a warning while an order is still being
	 * fetched.
	 */
	public void twPay(Activity activity, TwPayParams payParams) {
		if (TwUserInfo.getInstance().getUid() != null) {
			if (GETORDER_STATU != GETORDER_BEGIN) {// 防止用户重复点击充值禁用按钮
				GETORDER_STATU = GETORDER_BEGIN;
				TwCallBack.getInstance().doPay(activity, payParams);
			} else {
				Toast.makeText(activity, "正在下單，請勿重複操作！", Toast.LENGTH_SHORT)
						.show();
			}
			// Logged whether or not the order was started.
			Log.i("eltator", "params.getPruductId()  :  " + payParams.getPruductId());
		} else {
			Toast.makeText(activity, "請先登入", Toast.LENGTH_SHORT).show();
		}
	}

	public void twSetOnExitPlatform(EltaTorCallBackListener.OnExitPlatformListener listener) {
		TwControlCenter.getInstance().setOnExitPlatform(listener);
	}

	public void twLogout(Activity activity) {
		TwCallBack.getInstance().logout(activity);
	}

	/**
	 * Unlike the one-argument overload, this goes through TwControlCenter and reports completion
	 * to the listener.
	 */
	public void twLogout(Context context, EltaTorCallBackListener.OnCallbackListener listener) {
		TwControlCenter.getInstance().logout(context, listener);
	}

	public void twRegister(Context context) {
		TwControlCenter.getInstance().register(context);
	}

	public boolean twIsAutoLogin(Context context) {
		return TwControlCenter.getInstance().isAutoLogin(context);
	}

	/**
	 * Returns silently when there is no app info, on a fast repeat click, or with no network.
	 * Without AutoLogin it always shows the chooser dialog.
	 */
	public void chooselogin(final Context mContext, boolean AutoLogin) {

		if (UtilCom.getInfo() == null) {
			return;
		}
		if (Util.isFastDoubleClick(mContext)) {
			return;
		}

		if(!CommonFunctionUtils.isNetWorkAvailable(mContext)){
			return;
		}

		if (AutoLogin) {
			String logintype = ImageUtils.getStringKeyForValue(mContext,"eltator_type");
			if (logintype.equals("1") || logintype.equals("2")) {
				// Example: with type "1" and both the saved account and password non-empty,
				// userAutologin runs with true. If either one is empty, the chooser opens instead.
				final String username = TwControlCenter.getInstance().getAccount(mContext);// 获取上一个登陆的用户名
				final String password = ImageUtils.getStringKeyForValue(mContext,"eltator_password");
				if (!TextUtils.isEmpty(username)
							&& !TextUtils.isEmpty(password)) {
					TwControlCenter.getInstance().userAutologin(mContext,
							username, password, true);
				} else {
					TwChooseLoginDialog.getInstance().show();
				}
			} else if (logintype.equals("3")) {
					FaceBookControl.getInstance().loginFacebook(true);
			}else if (logintype.equals("4")) {
				// Resets the Google retry counter before each auto-login attempt.
				GooglePlayControl.getInstance().loginCount=0;
					googlelogin(AutoLogin);

            }else {
				TwChooseLoginDialog.getInstance().show();
			}


		} else {
			TwChooseLoginDialog.getInstance().show();
		}
	}

	/**
	 * Marks Google login as the pending activity-result flow and removes the float view.
	 * Auto-login shows a loading dialog, while manual login starts the sign-in at once.
	 */
	public void googlelogin(boolean AutoLogin) {
		CTRL_TYPE = CTRL_GOOGLELOGIN;

		if (TwFloatView.getInstance() != null) {
			TwFloatView.getInstance().onDestroyFloatView();
		}
		if (AutoLogin) {

			TwSwiAccountLoadingDialog dialog = new TwSwiAccountLoadingDialog(new TwSwiAccountCallBack() {


				@Override
				public void timeOutLogin() {
					// On timeout, a stored Google uid and token are both needed for a silent
					// autoLogin. Otherwise it falls back to the interactive sign-in.
					String username = ImageUtils.getStringKeyForValue(UtilCom.getInfo().getActivity(),"eltator_google_uid");
					String password = ImageUtils.getStringKeyForValue(UtilCom.getInfo().getActivity(),"eltator_google_token");


                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
						GooglePlayControl.getInstance().autoLogin(username,password);
					}else {
						LoginGooglePlay.getInstent().login();
					}

				}

				@Override
				public void swiAccount() {
					TwChooseLoginDialog.getInstance().show();
				}

			}, "");

			dialog.show(UtilCom.getInfo().getActivity().getFragmentManager(),"");


		} else {
			LoginGooglePlay.getInstent().login();
		}
		
		
	}

	/**
	 * Applies the same double-click and network guards as chooselogin, then hands off to
	 * TwCallBack.
	 */
	public void twLogin(final Activity activity) {

		if (Util.isFastDoubleClick(activity)) {
			return;
		}

		if(!CommonFunctionUtils.isNetWorkAvailable(activity)){
			return;
		}

		TwCallBack.getInstance().eltatorLogin(activity);
	}

	public void twEnterAppBBS(Context context) {
		TwControlCenter.getInstance().enterAppBBS(context);
	}

	public void twEnterPersonalCenter(Activity context, TwListeners.OnLogoutFinishListener listener) {
		TwControlCenter.getInstance().enterPersonalCenter(context);
		// The listener is registered after the center is opened and is kept statically by the
		// home-page fragment.
		TwPersonCenterFrgmentHomePage.setOnLogoutFinishListener(listener);
	}

	public void twEnterForgetPwdCenter(Context context) {
		TwControlCenter.getInstance().enterForgetPwdEmailCenter(context);
	}

	public String twGetAccount(Context context) {
		return TwControlCenter.getInstance().getAccount(context);
	}

	public String twGetSessionId(Context context) {
		return TwControlCenter.getInstance().getSessionId(context);
	}

	public String twGetUid() {
		return TwControlCenter.getInstance().getUserID();
	}

	public void twSetRegisterListener(EltaTorCallBackListener.OnCallbackListener listener) {
		TwControlCenter.getInstance().setRegisterListener(listener);
	}

	/**
	 * When a user is logged in, data type 3 also uploads the server id. Each of the four role and
	 * server fields is saved, or removed when null, so values from a previous role do not remain.
	 * Then the whole record is sent to the server.
	 */
	public void twSubmitExtendData(TwUserExtraData extraData) {
		mExtraData = extraData;
		if (TwUserInfo.getInstance().getUid() != null) {

			if (extraData.getDataType() == 3) {
				TwControlCenter.getInstance().uploadGameInfo(
						extraData.getServerId() + "");
			}
			com.eltator.mobile.log.Log
					.i("eltator", "dataType : " + extraData.getDataType());
			if (extraData.getRoleId() != null) {
				TwSPUtils.put(TwBaseInfo.gContext.getApplicationContext(),
						"roleId", extraData.getRoleId());
			} else {
				TwSPUtils.remove(TwBaseInfo.gContext.getApplicationContext(),
						"roleId");
			}
			if (extraData.getRoleName() != null) {
				TwSPUtils.put(TwBaseInfo.gContext.getApplicationContext(),
						"roleName", extraData.getRoleName());
			} else {
				TwSPUtils.remove(TwBaseInfo.gContext.getApplicationContext(),
						"roleName");
			}
			if (extraData.getServerId() != null) {
				TwSPUtils.put(TwBaseInfo.gContext.getApplicationContext(),
						"serverId", extraData.getServerId());
			} else {
				TwSPUtils.remove(TwBaseInfo.gContext.getApplicationContext(),
						"serverId");
			}
			if (extraData.getServerName() != null) {
				TwSPUtils.put(TwBaseInfo.gContext.getApplicationContext(),
						"serverName", extraData.getServerName());
			} else {
				TwSPUtils.remove(TwBaseInfo.gContext.getApplicationContext(),
						"serverName");
			}
			SystemService.getInstance().upDataToServer(
					extraData.getDataType(), TwBaseInfo.gAppId, "1",
					extraData.getServerId(), extraData.getServerName(),
					TwUserInfo.getInstance().getUid(),
					extraData.getRoleId(), extraData.getRoleName(),
					extraData.getRoleLevel(), extraData.getMoneyNum());
		}
		// Order sync starts on every call, even with no logged-in user.
		Budan.getInstance().startSynOrder();

	}

	public void twOnCreate(Bundle savedInstanceState) {
	}

	public void twOnStart() {
	}

	public void twOnPause(Activity activity) {

		// Closes the payment-method dialog so it does not stay open while the activity is paused.
		if (TwPayWayControl.getPayWayDialog() != null) {
			TwPayWayControl.destoryDialog();
		}
	}

	public void twOnResume(Activity activity) {
	}

	public void twOnNewIntent(Intent intent) {
	}

	public void twOnStop() {
	}

	public void twOnDestroy() {

		// Removes the floating entry view, then closes the payment-method dialog as in twOnPause.
		TwFloatView.getInstance().onDestroyFloatView();

		if (TwPayWayControl.getPayWayDialog() != null) {
			TwPayWayControl.destoryDialog();
		}

	}

	public void twOnRestart() {
	}

	public void twOnConfigurationChanged(Configuration newConfig) {

	}

	public void twOnSaveInstanceState(Bundle outState) {
	}

	/**
	 * Routes the result by the pending flow. CTRL_PAY is tested first, so during a payment even a
	 * RC_SIGN_IN code goes to GooglePay. Example: CTRL_TYPE -1 with requestCode RC_SIGN_IN reaches
	 * the Google branch. Facebook results are matched only through CTRL_TYPE.
	 */
	public void twOnActivityResult(int requestCode, int resultCode, Intent data) {
		com.eltator.mobile.log.Log.i("eltator", "twOnActivityResult");
		com.eltator.mobile.log.Log.i("eltator", "CTRL_TYPE : " + CTRL_TYPE);
		if (CTRL_TYPE == CTRL_PAY) {
			GooglePay.getInstance().handleActivity(requestCode, resultCode,
					data);
		} else if (CTRL_TYPE == CTRL_GOOGLELOGIN||requestCode == LoginGooglePlay.RC_SIGN_IN){
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			GooglePlayControl.getInstance().handleSignInResult(result);

		}else if (CTRL_TYPE == CTRL_FACEBOOK) {
			FaceBookControl.getInstance().setFacebookCallBack(requestCode,
					resultCode, data);
		}
	}

	/**
	 * Logs the fixed version text under the "version" tag.
	 */
	public void twPrintVersion() {
		com.eltator.mobile.log.Log.i("version", version);
	}

}
