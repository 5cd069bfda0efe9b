/*
 * Each tab change either shows a fragment directly or starts a request whose reply comes back to
 * mHandler. The handler feeds the reply to the matching fragment and, when a tab was opened, swaps
 * that fragment in. The what codes tie each request to its handler case, with MSG_FAILED for every
 * failure. The messages fragment lives as long as the activity, while the gift and download
 * fragments come from their own getInstance.
 */
package com.eltator.mobile.personcenter;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RadioGroup;

import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.base.RR;
import com.eltator.mobile.net.model.DownLoadFragmentJBean;
import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.net.model.MsgFragmentJBean;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentDownLoad;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentGift;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentHomePage;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentMsg;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.statistics.util.Util;
import com.eltator.mobile.utils.UtilCom;

/** The personal center: home, gifts, messages and downloads tabs. Leaving it tells the game. */
public class TwPersonCenterActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
	public static final int MSG_GIFTS = 10007;
	public static final int MSG_ALL_GIFTS = 10016;
	public static final int MSG_MESSAGES = 10005;
	public static final int MSG_READ = 10006;
	public static final int MSG_GAMES = 10008;
	/**
	 * One failure code is shared by all requests; it only shows a toast and leaves the current
	 * fragment in place.
	 */
	public static final int MSG_FAILED = -10000;
	private final TwPersonCenterFrgmentMsg mMsgFragment = new TwPersonCenterFrgmentMsg();

	/**
	 * Bound to the main looper, so replies from SystemService's worker threads are handled on the
	 * UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Replies can arrive after the activity is gone, and they are then dropped instead of
			// touching fragments.
			if (isDestroyed()) {
				return;
			}
			switch (msg.what) {
			case MSG_GIFTS:
				TwPersonCenterFrgmentGift gift = TwPersonCenterFrgmentGift.getInstance();
				gift.addDataToFragment((GiftFragmentJBean) msg.obj, this);
				show(gift);
				break;
			case MSG_ALL_GIFTS:
				// the refreshed list is what the gifts tab shows when it opens again
				TwPersonCenterFrgmentGift.getInstance().addDataToFragment((GiftFragmentJBean) msg.obj, this);
				break;
			// Opening the messages tab loads the list and shows it, while MSG_READ only refreshes
			// the data of the fragment already shown.
			case MSG_MESSAGES:
				mMsgFragment.addData((MsgFragmentJBean) msg.obj, this);
				show(mMsgFragment);
				break;
			case MSG_READ:
				mMsgFragment.addData((MsgFragmentJBean) msg.obj, this);
				break;
			case MSG_GAMES:
				// A new download fragment is built from the reply each time the tab opens.
				show(TwPersonCenterFrgmentDownLoad.getInstance((DownLoadFragmentJBean) msg.obj));
				break;
			case MSG_FAILED:
				ToastUtils.toastShow(TwPersonCenterActivity.this, getString(RR.string.tw_network_error));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UtilCom.getIdByName("layout", "tw_personcenter"));
		RadioGroup tabs = findViewById(getId("tw_pc_tabs"));
		tabs.setOnCheckedChangeListener(this);
		// Checking the home tab here fires onCheckedChanged, which shows the first fragment.
		tabs.check(getId("tw_pc_home"));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The home tab needs no request, and the other tabs show nothing new until their reply
		// arrives.
		if (checkedId == getId("tw_pc_home")) {
			show(new TwPersonCenterFrgmentHomePage());
		} else if (checkedId == getId("tw_pc_gift")) {
			// Uses the stored session and user, and the reply comes back as MSG_GIFTS or
			// MSG_FAILED.
			SystemService.getInstance().getGiftData(TwBaseInfo.gAppId, Util.getDeviceParams(this),
					mHandler, MSG_GIFTS, MSG_FAILED, TwBaseInfo.gSessionObj.getSessionid(),
					TwUserInfo.getInstance().getUserName(), TwUserInfo.getInstance().getUid());
		} else if (checkedId == getId("tw_pc_msg")) {
			// Only do=msgs is passed here; SystemService.call adds the app id and session.
			SystemService.getInstance().request(mHandler, MSG_MESSAGES, MSG_FAILED,
					MsgFragmentJBean.class, "do", "msgs");
		} else if (checkedId == getId("tw_pc_download")) {
			SystemService.getInstance().request(mHandler, MSG_GAMES, MSG_FAILED,
					DownLoadFragmentJBean.class, "do", "games");
		}
	}

	private void show(Fragment fragment) {
		// State loss is allowed because a reply can land after the state is saved; the swap may
		// then be lost if the activity is restored.
		getFragmentManager().beginTransaction().replace(RR.id.tw_personcenter_fragment, fragment)
				.commitAllowingStateLoss();
	}

	@Override
	protected void onDestroy() {
		// The game's exit listener runs on every destroy, not only when the user leaves, and a
		// null listener is skipped.
		super.onDestroy();
		EltaTorCallBackListener.OnExitPlatformListener listener = TwControlCenter.getInstance()
				.getOnExitPlatform();
		if (listener != null) {
			listener.onExitPlatform();
		}
	}

	private static int getId(String name) {
		return UtilCom.getIdByName("id", name);
	}
}
