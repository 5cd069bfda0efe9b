/*
 * Builds the personal center's home tab: it shows the user name held by TwUserInfo and wires the
 * logout button to TwControlCenter.logout. When logout calls back, the static listener hears of it
 * first if one is set, and then the hosting activity is finished, whatever state the callback
 * reports. The listener is static, so it is shared by every instance and must be set before the
 * click for it to be told.
 */
package com.eltator.mobile.personcenter.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwListeners;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.utils.UtilCom;

/** The personal center's home tab: the account, and its logout. */
public class TwPersonCenterFrgmentHomePage extends Fragment {
	private static TwListeners.OnLogoutFinishListener sLogoutListener;

	public static void setOnLogoutFinishListener(TwListeners.OnLogoutFinishListener listener) {
		sLogoutListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(UtilCom.getIdByName("layout", "tw_personcenter_home"), container, false);
		((TextView) view.findViewById(UtilCom.getIdByName("id", "tw_home_account"))).setText(TwUserInfo.getInstance().getUserName());
		view.findViewById(UtilCom.getIdByName("id", "tw_home_logout")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captured at click time, so the callback finishes the activity that hosted the
				// click even if the fragment has detached by the time logout answers.
				final Activity activity = getActivity();
				TwControlCenter.getInstance().logout(activity, new EltaTorCallBackListener.OnCallbackListener() {
					@Override
					public void callback(int state) {
						if (sLogoutListener != null) {
							sLogoutListener.onLogoutFinish();
						}
						activity.finish();
					}
				});
			}
		});
		return view;
	}
}
