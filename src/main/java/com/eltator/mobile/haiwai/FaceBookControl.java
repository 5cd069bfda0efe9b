/*
 * Runs Facebook sign-in and turns its result into a platform login. initFaceBook must run first,
 * and setFacebookCallBack must forward activity results so the registered callback fires. On
 * success, updateUI caches the Facebook user id and token in shared preferences and hands them to
 * autoLogin. autoLogin packs them with device, agent and place ids into JSON and runs AuthTask off
 * the main thread. AuthTask copies the verified account into the shared TwUserInfo, starts the
 * float view and notifies the login listener; loginFacebook either reuses the cached credentials
 * or opens a fresh Facebook login.
 */
package com.eltator.mobile.haiwai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.dialog.TwChooseLoginDialog;
import com.eltator.mobile.dialog.TwSwiAccountCallBack;
import com.eltator.mobile.dialog.TwSwiAccountLoadingDialog;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.statistics.util.Util;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.utils.UtilCom;

import java.util.Arrays;

import org.json.JSONObject;

public class FaceBookControl
{
  private Activity mActivity;
  private CallbackManager callbackManager;
  private static FaceBookControl mInstance;
  private CustProgressDialog mProgressdialog;
  private ProgressDialog loadingDialog = null;
  AuthTask authTask;
  
  private FaceBookControl() {}
  
  /**
   * Creates the single instance on first call; the second null check inside the lock keeps two
   * threads that both saw null from each building one.
   */
  public static FaceBookControl getInstance()
  {
    if (mInstance == null) {
      synchronized (FaceBookControl.class)
      {
        if (mInstance == null)
        {
          mInstance = new FaceBookControl();
          
          return mInstance;
        }
      }
    }
    return mInstance;
  }
  
  public void initFaceBook(final Activity activity)
  {
    // Kept for loginFacebook, updateUI and AuthTask, which all use this activity rather than one
    // passed to them.
    this.mActivity = activity;
    Log.i("eltator", "init facebook");
    
    FacebookSdk.sdkInitialize(activity);
    
    // The same manager is registered with LoginManager below and fed by setFacebookCallBack, so
    // both must see this instance.
    this.callbackManager = CallbackManager.Factory.create();
    
    LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>()
    {
      public void onSuccess(LoginResult loginResult)
      {
        TwPlatform.getInstance().setFaceBook(true);
        TwPlatform.CTRL_TYPE = TwPlatform.CTRL_LOGIN;
        if (loginResult != null) {
          Log.i("eltator", "LoginResult, arg0 : " + loginResult.toString());
        } else {
          Log.e("eltator", "LoginResult, FB get LoginResult arg0 is null: ");
        }
        updateUI(loginResult);
      }
      
      public void onCancel()
      {
        Log.i("eltator", "onCancel facebook login");
        // On cancel, all WebView cookies are cleared and synced, so a later attempt starts without
        // stored web cookies.
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
      }
      
      public void onError(FacebookException error)
      {
        Log.e("eltator", "FacebookException , arg0 : " + error.getMessage().toString());
        String tip = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_facebook_connect_error"));
        ToastUtils.toastShow(UtilCom.getInfo().getActivity(), tip);
      }
    });
  }
  
  /**
   * Must be called from the host activity's onActivityResult, and only after initFaceBook, because
   * callbackManager is null until then.
   */
  public void setFacebookCallBack(int requestCode, int resultCode, Intent data)
  {
    this.callbackManager.onActivityResult(requestCode, resultCode, data);
  }
  
  public void loginFacebook(boolean isAutoLogin)
  {
    // With auto-login, a loading dialog is shown; its timeOutLogin callback tries cached
    // credentials, and swiAccount opens the account chooser instead.
    if (isAutoLogin)
    {
      TwSwiAccountLoadingDialog twSwiAccountLoadingDialog = new TwSwiAccountLoadingDialog(new TwSwiAccountCallBack()
      {
        public void timeOutLogin()
        {
          if (null != TwFloatView.getInstance()) {
            TwFloatView.getInstance().onDestroyFloatView();
          }
          TwPlatform.CTRL_TYPE = TwPlatform.CTRL_FACEBOOK;
          String userid = ImageUtils.getStringKeyForValue(mActivity, "eltator_facebook_uid");
          String token = ImageUtils.getStringKeyForValue(mActivity, "eltator_facebook_token");
          // Both values must be non-empty; an id without a token, or the reverse, falls back to a
          // fresh Facebook login.
          if ((!TextUtils.isEmpty(userid)) && (!TextUtils.isEmpty(token))) {
            autoLogin(userid, token);
          } else {
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile"));
          }
        }
        
        public void swiAccount()
        {
          TwChooseLoginDialog.getInstance().show();
        }
      }
      , "");
      twSwiAccountLoadingDialog.show(UtilCom.getInfo().getActivity().getFragmentManager(), "");
    }
    else
    {
      if (null != TwFloatView.getInstance()) {
        TwFloatView.getInstance().onDestroyFloatView();
      }
      // Logs out first, so the login flow starts without the current access token.
      facebookLogout();
      TwPlatform.CTRL_TYPE = TwPlatform.CTRL_FACEBOOK;
      LoginManager.getInstance().logInWithReadPermissions(this.mActivity, Arrays.asList("public_profile"));
    }
  }
  
  private void updateUI(LoginResult loginResult)
  {
    // Any missing piece of the access token stops here, before the progress dialog opens, so
    // nothing is cached and no dialog is left showing.
    if ((null == loginResult) || (null == loginResult.getAccessToken()) || (null == loginResult.getAccessToken().getUserId()) || (null == loginResult.getAccessToken().getToken()))
    {
      android.util.Log.e("eltator", "null=arg0||null!=arg0.getAccessToken()||null!=arg0.getAccessToken().getUserId()||null!=arg0.getAccessToken().getToken()");
      return;
    }
    showProgressDialog(this.mActivity, "正在進入遊戲,請稍後...");
    String userid = loginResult.getAccessToken().getUserId();
    String token = loginResult.getAccessToken().getToken();
    // These keys are the ones loginFacebook reads back for auto-login, so the names must stay in
    // step.
    ImageUtils.setSharePreferences(this.mActivity, "eltator_facebook_uid", userid);
    ImageUtils.setSharePreferences(this.mActivity, "eltator_facebook_token", token);
    autoLogin(userid, token);
  }
  
  public void autoLogin(String userid, String token)
  {
    String loginParam = getEltatorLoginParam(userid, token, Util.getDeviceParams(this.mActivity), CommonFunctionUtils.getAgentId(this.mActivity), CommonFunctionUtils.getPlaceId(this.mActivity));
    // A new task is made on each call because an AsyncTask instance may execute only once.
    this.authTask = new AuthTask();
    this.authTask.execute(loginParam);
  }
  
  private void startFloatViewService(final Activity context)
  {
    // Posted to the UI thread so the float view is created there even when called from elsewhere.
    context.runOnUiThread(new Runnable()
    {
      public void run()
      {
        TwFloatView.getInstance().startFloatView(context);
      }
    });
  }
  
  class AuthTask
    extends AsyncTask<String, Void, FacebookUserInfo>
  {
    /**
     * Runs off the main thread: initializes the login control, logging and ignoring any failure,
     * then passes the JSON parameter string to TWVerify.auth and returns its result.
     */
    protected FacebookUserInfo doInBackground(String... args)
    {
      try
      {
        TwLoginControl.getInstance().init(UtilCom.getInfo().getCtx());
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return TWVerify.auth(mActivity, args[0]);
    }
    
    /**
     * Runs on the main thread and fills the shared TwUserInfo before the listener is called, so
     * the listener sees the new account.
     */
    protected void onPostExecute(FacebookUserInfo userInfo)
    {
      Log.i("FacebookUserInfo : " + userInfo);
      
      TwUserInfo.getInstance().setUid(userInfo.getUserID() + "");
      TwUserInfo.getInstance().setUserName(userInfo.getUsername());
      TwUserInfo.getInstance().setToken(userInfo.getToken());
      TwUserInfo.getInstance().setThirdUid(userInfo.getSdkUserID());
      
      TwUserInfo.getInstance().setType(userInfo.getType());
      TwPlatform.getInstance().setLoginType(UtilCom.getInfo().getActivity(), "3");
      // Closes the dialog that updateUI opened; on the cached-credential path none was opened and
      // this does nothing.
      hideProgressDialog(mActivity);
      
      startFloatViewService(mActivity);
      
      TwCallBack.getInstance().getCallBackListener().onLoginResult(TwUserInfo.getInstance());
      
      AdjustControl.getInstance().onTrackRegisterEvent();
    }
  }
  
  private String getEltatorLoginParam(String openid, String access_token, String deviceid, String agentId, String siteId)
  {
    // Returns compact JSON with keys openid, access_token, uuid, agent_id and site_id, e.g. openid
    // "42" and token "t" give {"openid":"42","access_token":"t",...}; a null value leaves its key
    // out, and a failing put is only logged.
    JSONObject ext = new JSONObject();
    try
    {
      ext.put("openid", openid);
      ext.put("access_token", access_token);
      ext.put("uuid", deviceid);
      ext.put("agent_id", agentId);
      ext.put("site_id", siteId);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return ext.toString();
  }
  
  private void showProgressDialog(Activity context, final String title)
  {
    // Only one dialog exists at a time: a call while one is showing keeps the first dialog and its
    // message.
    if (this.loadingDialog == null)
    {
      this.loadingDialog = new ProgressDialog(context);
      this.loadingDialog.setIndeterminate(true);
      // Cannot be dismissed by back press or outside touch, so it stays until hideProgressDialog;
      // the empty cancel listener is never reached that way.
      this.loadingDialog.setCancelable(false);
      this.loadingDialog.setCanceledOnTouchOutside(false);
      this.loadingDialog.setMessage(title);
      this.loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
      {
        public void onCancel(DialogInterface dialog) {}
      });
      this.loadingDialog.show();
    }
  }
  
  private void hideProgressDialog(Activity context)
  {
    if (this.loadingDialog != null)
    {
      this.loadingDialog.dismiss();
      // Cleared so the next showProgressDialog builds a fresh dialog.
      this.loadingDialog = null;
    }
  }
  
  public void facebookLogout()
  {
    LoginManager.getInstance().logOut();
  }
}
