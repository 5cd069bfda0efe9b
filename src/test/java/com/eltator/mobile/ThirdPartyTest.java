package com.eltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.eltator.mobile.dialog.TwChooseLoginDialog;
import com.eltator.mobile.dialog.TwSwiAccountLoadingDialog;
import com.eltator.mobile.haiwai.GooglePlayControl;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.utils.ImageUtils;

import org.junit.Test;

public class ThirdPartyTest extends SdkTestBase {
	private final TwPlatform sdk = TwPlatform.getInstance();

	@Test
	public void facebookLoginLinksOneUserAndAutoLoginSkipsTheScreen() throws Exception {
		choose(false).findViewById(R.id.tw_login_facebook).performClick();
		answer();
		await(() -> game.loggedInUid != null);
		String uid = game.loggedInUid;
		assertEquals("3", pref("eltator_type"));
		assertTrue(pref("eltator_facebook_uid").length() > 0);
		assertTrue(floatView() != null);

		logoutLocally();
		choose(true);
		later(TwSwiAccountLoadingDialog.WAIT_MILLIS);
		await(() -> game.loggedInUid != null);
		assertEquals(uid, game.loggedInUid);
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}

	@Test
	public void switchAccountOpensChooser() throws Exception {
		sdk.setLoginType(game, "3");
		Dialog switching = choose(true);
		switching.findViewById(R.id.tw_swi_account_button).performClick();
		assertTrue(dialog() instanceof TwChooseLoginDialog);
	}

	@Test
	public void googleLoginAndAutoLogin() throws Exception {
		choose(false).findViewById(R.id.tw_login_google).performClick();
		assertEquals(9001, shadowOf(game).peekNextStartedActivityForResult().requestCode);
		answer();
		await(() -> game.loggedInUid != null);
		String uid = game.loggedInUid;
		assertEquals("4", pref("eltator_type"));

		logoutLocally();
		GooglePlayControl.getInstance().loginCount = 2;
		choose(true);
		assertEquals(0, GooglePlayControl.getInstance().loginCount);
		later(TwSwiAccountLoadingDialog.WAIT_MILLIS);
		await(() -> game.loggedInUid != null);
		assertEquals(uid, game.loggedInUid);

		logoutLocally();
		ImageUtils.setSharePreferences(game, "eltator_google_token", "forged");
		choose(true);
		later(TwSwiAccountLoadingDialog.WAIT_MILLIS);
		await(() -> "驗證失敗".equals(toast()));
		assertNull(game.loggedInUid);
	}

	@Test
	public void failedSignInRetriesThenShowsChooser() {
		GooglePlayControl.getInstance().loginCount = 0;
		sdk.googlelogin(false);
		int started = 0;
		while (shadowOf(game).getNextStartedActivityForResult() != null) {
			started++;
			sdk.twOnActivityResult(9001, Activity.RESULT_CANCELED, null);
		}
		assertEquals(3, started);
		assertTrue(dialog() instanceof TwChooseLoginDialog);
	}

	@Test
	public void resultRoutingFollowsPendingFlow() {
		TwPlatform.CTRL_TYPE = TwPlatform.CTRL_FACEBOOK;
		GooglePlayControl.getInstance().loginCount = 0;
		sdk.twOnActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertEquals(1, GooglePlayControl.getInstance().loginCount);
		TwPlatform.CTRL_TYPE = TwPlatform.CTRL_PAY;
		sdk.twOnActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertEquals(1, GooglePlayControl.getInstance().loginCount);
	}

	private void logoutLocally() {
		TwUserInfo.getInstance().setUid(null);
		game.loggedInUid = null;
	}
}
