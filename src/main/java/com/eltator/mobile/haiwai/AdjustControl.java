/*
 * Keeps one lazily created shared instance that sends registration and activation events to the
 * Adjust SDK. The event tokens come from public static fields, and those fields must be assigned
 * before tracking.
 */
package com.eltator.mobile.haiwai;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

public class AdjustControl
{
  private static AdjustControl mInstance;
  private static final String TAG = "AdjustControl";
  public static String ADJUST_APPID = "";
  public static String E_REGISTER = "";
  public static String E_ACTIVATE = "";
  public static String ADJUST_SENDBOX = "s0";
  public static String adid = "";
  public static String gps_adid = "";
  
  public static AdjustControl getInstance()
  {
    if (mInstance == null) {
      mInstance = new AdjustControl();
    }
    return mInstance;
  }
  
  public void onTrackRegisterEvent()
  {
    // Reads E_REGISTER at call time, so a token assigned after the instance is created is still
    // used.
    AdjustEvent event = new AdjustEvent(E_REGISTER);
    Adjust.trackEvent(event);
  }
  
  public void onTrackPayMoneyEvent(Double money) {}
  
  public void onTrackActivateEvent()
  {
    AdjustEvent event = new AdjustEvent(E_ACTIVATE);
    Adjust.trackEvent(event);
  }
}
