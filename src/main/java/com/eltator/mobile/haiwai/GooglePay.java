/*
 * Runs an in-app purchase through IabHelper for the product named in the pay parameters, all held
 * in one lazily created shared instance. initGooglePay stores the order and product ids, sets up
 * the helper and, on success, queries the inventory. An owned copy of the product is consumed;
 * otherwise the purchase flow starts, and a finished purchase is consumed too. A successful
 * consume calls pay again, which launches a flow only while the pay state allows it.
 * handleActivity must receive the host's activity results for a flow to complete.
 */
package com.eltator.mobile.haiwai;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.activity.LoginGooglePlay;
import com.eltator.mobile.googlepay.IabHelper;
import com.eltator.mobile.googlepay.IabResult;
import com.eltator.mobile.googlepay.Inventory;
import com.eltator.mobile.googlepay.Purchase;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.utils.UtilCom;

public class GooglePay
{
  private static GooglePay mInstance;
  private Activity mActivity;
  private String mBase64PublicKey;
  private String mOrderID;
  private final String TAG = "google";
  /**
   * Set by the inventory listener; pay refuses to launch a purchase while it is false.
   */
  private boolean isProductQueryScucce;
  
  private GooglePay() {}
  
  public static GooglePay getInstance()
  {
    if (mInstance == null) {
      mInstance = new GooglePay();
    }
    return mInstance;
  }
  
  public void initGooglePay(Activity activity, String base64PublicKey, String orderId, TwPayParams mParamsTemp)
  {
    this.orderId = orderId;
    this.mParams = mParamsTemp;
    // Returns after showing a toast when Google services are flagged unavailable; the order id and
    // params above are still stored.
    if (!LoginGooglePlay.googleserviceFlag)
    {
      String tw_google_no_server = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_google_no_server"));
      ToastUtils.toastShow(UtilCom.getInfo().getActivity(), tw_google_no_server);
      return;
    }
    // SKU_GAS holds the current product id, and the inventory and purchase listeners compare
    // against it, so it must be set before setup starts.
    this.SKU_GAS = mParamsTemp.getPruductId();
    android.util.Log.e("eltator", "productId=:" + mParamsTemp.getPruductId());
    android.util.Log.e("eltator", "productId=:" + mParamsTemp.getPruductId());
    android.util.Log.e("eltator", "productId=:" + mParamsTemp.getPruductId());
    this.mActivity = activity;
    Log.i("eltator", "---initGooglePay()---");
    this.mBase64PublicKey = base64PublicKey;
    this.mOrderID = orderId;
    
    this.mHelper = new IabHelper(this.mActivity, this.mBase64PublicKey);
    
    this.mHelper.enableDebugLogging(true);
    
    this.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
    {
      public void onIabSetupFinished(IabResult result)
      {
        Log.d(TAG, "Setup finished.");
        android.util.Log.i("eltator", "Setup finished.");
        if (!result.isSuccess())
        {
          complain("" + result);
          return;
        }
        if (mHelper != null)
        {
          Log.d(TAG, "Setup successful. Querying inventory.");
          mHelper.queryInventoryAsync(mGotInventoryListener);
        }
      }
    });
  }
  
  static final String SKU_INFINITE_GAS = "infinite_gas";
  private IabHelper mHelper;
  IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener()
  {
    public void onQueryInventoryFinished(IabResult result, Inventory inventory)
    {
      Log.d(TAG, "Query inventory finished.");
      // A missing helper or failed query clears isProductQueryScucce, which blocks pay from
      // launching a purchase.
      if (mHelper == null)
      {
        isProductQueryScucce = false;
        return;
      }
      if (result.isFailure())
      {
        isProductQueryScucce = false;
        Log.e("eltator", "商品查询失败.");
        android.util.Log.i("eltator", "商品查询失败.");
        return;
      }
      isProductQueryScucce = true;
      Log.d("eltator", "商品查询成功.");
      android.util.Log.i("eltator", "商品查询成功.");
      
      // Ownership of premium and infinite_gas is only recorded in flags; only SKU_GAS drives
      // consuming or buying.
      Purchase premiumPurchase = inventory.getPurchase(SKU_PREMIUM);
      mIsPremium = ((premiumPurchase != null) && (verifyDeveloperPayload(premiumPurchase)));
      Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));
      
      Purchase infiniteGasPurchase = inventory.getPurchase(SKU_INFINITE_GAS);
      mSubscribedToInfiniteGas = ((infiniteGasPurchase != null) && (verifyDeveloperPayload(infiniteGasPurchase)));
      Log.d(TAG, "User " + (mSubscribedToInfiniteGas ? "HAS" : "DOES NOT HAVE") + " infinite gas subscription.");
      
      Purchase gasPurchase = inventory.getPurchase(SKU_GAS);
      // An owned copy of the current product is consumed first so it can be bought again; the
      // consume listener then calls pay.
      if ((gasPurchase != null) && (verifyDeveloperPayload(gasPurchase)))
      {
        Log.d(TAG, "We have gas. Consuming it.");
        mHelper.consumeAsync(inventory.getPurchase(SKU_GAS), mConsumeFinishedListener);
      }
      else
      {
        pay(mActivity, SKU_GAS);
        
        Log.d(TAG, "Initial inventory query finished; enabling main UI.");
      }
    }
  };
  private String orderId;
  private TwPayParams mParams;
  private String SKU_GAS = "";
  private static final String SKU_PREMIUM = "premium";
  static final int RC_REQUEST = 10001;
  
  /**
   * Launches only if the last inventory query succeeded and TwPlatform.PAY_STUTE equals PAY_BEGIN,
   * otherwise returns silently; the order id goes in as developer payload, and RC_REQUEST tags the
   * activity result.
   */
  public void pay(Activity activity, String productId)
  {
    if ((this.isProductQueryScucce) && (TwPlatform.PAY_STUTE == TwPlatform.PAY_BEGIN)) {
      this.mHelper.launchPurchaseFlow(activity, productId, RC_REQUEST, this.mPurchaseFinishedListener, this.orderId);
    }
  }
  
  IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
  {
    public void onIabPurchaseFinished(IabResult result, Purchase purchase)
    {
      // With no helper the result is dropped; a failed purchase is only logged through complain.
      if ((null == mHelper) || (result.isFailure()))
      {
        if (null == mHelper) {
          return;
        }
        complain("" + result);
        return;
      }
      if (!verifyDeveloperPayload(purchase))
      {
        complain("真實性驗證失敗");
        return;
      }
      // Purchases of the current product are consumed at once, while premium and infinite_gas only
      // set their flags.
      if (purchase.getSku().equals(SKU_GAS)) {
        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
      } else if (purchase.getSku().equals(SKU_PREMIUM)) {
        mIsPremium = true;
      } else if (purchase.getSku().equals(SKU_INFINITE_GAS)) {
        mSubscribedToInfiniteGas = true;
      }
    }
  };
  IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
  {
    public void onConsumeFinished(Purchase purchase, IabResult result)
    {
      Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
      if (mHelper == null) {
        return;
      }
      // After a successful consume pay runs again, launching another purchase only while PAY_STUTE
      // is still PAY_BEGIN.
      if (result.isSuccess())
      {
        Log.d(TAG, "Consumption successful. Provisioning.");
        pay(mActivity, SKU_GAS);
      }
      else
      {
        Log.d(TAG, "Error while consuming: " + result);
        Log.d("eltator", "商品消耗失败.");
      }
      Log.d(TAG, "End consumption flow.");
    }
  };
  
  // The payload is read but not checked; every purchase is accepted.
  boolean verifyDeveloperPayload(Purchase purchase)
  {
    purchase.getDeveloperPayload();
    return true;
  }
  
  boolean mIsPremium = false;
  
  boolean mSubscribedToInfiniteGas = false;
  private String base64EncodedPublicKey;
  
  /**
   * Sets up the helper with base64EncodedPublicKey after the Play services check; SKU_GAS and the
   * order id stay as an earlier initGooglePay left them, and the same inventory listener follows.
   */
  public void setGooglepayInit(Activity activity)
  {
    this.mActivity = activity;
    checkPlayServices(activity);
    
    this.mHelper = new IabHelper(activity, this.base64EncodedPublicKey);
    
    this.mHelper.enableDebugLogging(true);
    
    this.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
    {
      public void onIabSetupFinished(IabResult result)
      {
        Log.d(TAG, "Setup finished.");
        if (!result.isSuccess())
        {
          complain("" + result);
          return;
        }
        if (mHelper != null)
        {
          Log.d(TAG, "Setup successful. Querying inventory.");
          mHelper.queryInventoryAsync(mGotInventoryListener);
        }
      }
    });
  }
  
  private boolean checkPlayServices(Activity activity)
  {
    // Zero means services are available; a recoverable code shows the Play services error dialog
    // with request code 1, any other code finishes the activity, and both cases return false.
    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
    if (resultCode != 0)
    {
      if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
        GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 1).show();
      } else {
        Log.i(TAG, "This device is not supported");
        activity.finish();
      }
      return false;
    }
    return true;
  }
  
  /**
   * Failures are only logged under TAG; nothing is shown to the user or reported to the caller.
   */
  private void complain(String message)
  {
    Log.e(TAG, "**** TrivialDrive Error: " + message);
  }
  
  public void handleActivity(int requestCode, int resultCode, Intent data)
  {
    // Ignored until a setup method has created the helper, so results arriving earlier are
    // dropped.
    if (this.mHelper != null) {
      this.mHelper.handleActivityResult(requestCode, resultCode, data);
    }
  }
}
