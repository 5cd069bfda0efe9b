/*
 * Drives the SDK's account flows through TwPlatform and the dialogs they show: chooser login,
 * automatic login from stored settings, registration checks, quick registration, password reset
 * and logout. Helpers such as login, choose, dialog, toast, pref, later and await come from
 * SdkTestBase. Every test makes fresh account names, so accounts left by earlier tests or runs
 * cannot clash.
 */
package com.eltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.eltator.mobile.dialog.TwChooseLoginDialog;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.utils.ImageUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends SdkTestBase {
	private static int serial;
	private final TwPlatform sdk = TwPlatform.getInstance();

	private static String unique(String prefix) {
		// Joins its parts left to right as text: "acc", 12345 and counter 0 give "acc123450". The
		// counter keeps two names made in the same millisecond apart.
		return prefix + System.currentTimeMillis() % 100000 + serial++;
	}

	@Test
	public void chooserLogsAccountInAndRefusesWrongPassword() throws Exception {
		String name = unique("acc");
		login(name, "secret1");
		assertTrue(sdk.twIsLogined(game));
		assertEquals(name, sdk.twGetAccountName(game));
		assertEquals(game.loggedInUid, sdk.twGetUid());
		assertNotNull(sdk.twGetSessionId(game));
		// A chooser login stores login type "1".
		assertEquals("1", pref("eltator_type"));
		assertNotNull(floatView());

		// Cleared so the last assertion shows that the refused login set no uid.
		game.loggedInUid = null;
		Dialog chooser = choose(false);
		text(chooser, R.id.tw_login_account, name);
		text(chooser, R.id.tw_login_password, "wrong1");
		chooser.findViewById(R.id.tw_login_button).performClick();
		await(() -> "密碼錯誤".equals(toast()));
		assertNull(game.loggedInUid);
	}

	@Test
	public void autoLoginByStoredType() throws Exception {
		String name = unique("auto");
		login(name, "secret1");
		game.loggedInUid = null;
		ShadowDialog.reset();
		// later(600) comes before each twLogin that must not count as a fast double click.
		later(600);
		sdk.twLogin(game);
		await(() -> game.loggedInUid != null);
		// With the stored type and password, twLogin logs in again without showing any dialog.
		assertNull(ShadowDialog.getLatestDialog());

		// An empty stored password, and then the unknown type "9", each make the automatic path
		// fall back to the chooser.
		ImageUtils.setSharePreferences(game, "eltator_password", "");
		assertTrue(choose(true) instanceof TwChooseLoginDialog);
		ShadowDialog.reset();
		sdk.setLoginType(game, "9");
		assertTrue(choose(true) instanceof TwChooseLoginDialog);

		sdk.setLoginType(game, "1");
		// With type "1" and a wrong stored password, the automatic attempt is refused, the chooser
		// appears, and the wrong-password toast stays.
		ImageUtils.setSharePreferences(game, "eltator_password", "wrong1");
		ShadowDialog.reset();
		choose(true);
		await(() -> dialog() instanceof TwChooseLoginDialog);
		assertEquals("密碼錯誤", toast());
	}

	@Test
	public void registerChecksInputAndServerCodesThenLogsIn() throws Exception {
		// Starts at 1 so that the listener's values show: the refusals below give -260 and success
		// gives 0.
		int[] state = { 1 };
		sdk.twSetRegisterListener(s -> state[0] = s);
		sdk.twRegister(game);
		Dialog d = dialog();
		String name = unique("reg");
		// Checks run locally in this order: empty fields, unequal passwords, then length (three
		// characters is too short). Only "a!" reaches the server, which refuses its form.
		register(d, "", "", "");
		assertEquals(game.getString(R.string.tw_error_input), toast());
		register(d, name, "secret1", "secret2");
		assertEquals(game.getString(R.string.tw_register_pwd_dif), toast());
		register(d, name, "abc", "abc");
		assertEquals(game.getString(R.string.tw_pwd_length_tip), toast());
		register(d, "a!", "secret1", "secret1");
		await(() -> game.getString(R.string.tw_input_form_error).equals(toast()));
		assertEquals(-260, state[0]);
		register(d, name, "secret1", "secret1");
		await(() -> game.loggedInUid != null && state[0] == 0);
		// Registration stores login type "2", where a chooser login stores "1".
		assertEquals("2", pref("eltator_type"));
		assertEquals(name, sdk.twGetAccount(game));

		sdk.twRegister(game);
		// The same name again is refused as already existing, and the listener gets -260 once
		// more.
		register(dialog(), name, "secret1", "secret1");
		await(() -> game.getString(R.string.tw_register_already_exist).equals(toast()));
		assertEquals(-260, state[0]);
	}

	@Test
	public void quickRegisterTakesRandomAccount() throws Exception {
		sdk.twRegister(game);
		dialog().findViewById(R.id.tw_register_auto_button).performClick();
		await(() -> game.loggedInUid != null);
		assertTrue(sdk.twGetAccount(game).startsWith("tw"));
		assertEquals("2", pref("eltator_type"));
	}

	@Test
	public void forgottenPasswordSetsNewOneForNextLogin() throws Exception {
		String name = unique("pwd");
		// The account to reset is registered directly, then another account logs in, so the stored
		// login is not this one. The automatic login after the reset comes in as name, which shows
		// the reset stored the new password for the next login.
		TwLoginControl.getInstance().startRegister(game, name, "oldpass1", "1");
		login(unique("other"), "secret1");
		Dialog reset = forgotten(name);
		reset.findViewById(R.id.tw_set_password_confirm).performClick();
		// An empty new password, and then unequal passwords, are caught before any request is
		// sent.
		assertEquals(game.getString(R.string.tw_new_pwd_nul), toast());
		newPassword(reset, "newpass1", "other12");
		assertEquals(game.getString(R.string.tw_two_pwd_dif), toast());
		newPassword(reset, "newpass1", "newpass1");
		await(() -> "重置成功".equals(toast()));
		game.loggedInUid = null;
		later(600);
		sdk.twLogin(game);
		await(() -> game.loggedInUid != null);
		assertEquals(name, TwUserInfo.getInstance().getUserName());

		// An account the server doesn't know ends with the request-failed toast.
		newPassword(forgotten("nobody_" + name), "newpass1", "newpass1");
		await(() -> "發送請求失敗".equals(toast()));
	}

	@Test
	public void logoutEndsSessionAndOffersChooser() throws Exception {
		login(unique("out"), "secret1");
		int[] state = { -1 };
		// The callback form reports 0 and ends the session: no session id, no float view, and
		// twPay then only asks the user to log in.
		sdk.twLogout(game, s -> state[0] = s);
		await(() -> state[0] == 0);
		assertFalse(sdk.twIsLogined(game));
		assertNull(sdk.twGetSessionId(game));
		assertNull(floatView());
		sdk.twPay(game, new TwPayParams());
		assertEquals("請先登入", toast());

		login(unique("out"), "secret1");
		ShadowDialog.reset();
		// Without a callback, logout offers the chooser dialog again.
		sdk.twLogout(game);
		await(() -> ShadowDialog.getLatestDialog() instanceof TwChooseLoginDialog);
		assertFalse(sdk.twIsLogined(game));
	}

	private void register(Dialog d, String name, String pwd, String pwd2) {
		text(d, R.id.tw_account_register_account, name);
		text(d, R.id.tw_account_register_password, pwd);
		text(d, R.id.tw_account_register_password2, pwd2);
		d.findViewById(R.id.tw_register_login_button).performClick();
	}

	/**
	 * Enters the 604 view of TwChangeCenterView, submits the account, and returns the reset dialog
	 * this leads to.
	 */
	private Dialog forgotten(String name) {
		sdk.twEnterForgetPwdCenter(game);
		Dialog account = dialog();
		text(account, R.id.tw_forget_account, name);
		account.findViewById(R.id.tw_forget_next).performClick();
		return dialog();
	}

	private static void newPassword(Dialog d, String pwd, String confirm) {
		text(d, R.id.tw_set_password_old, pwd);
		text(d, R.id.tw_set_password_new, confirm);
		d.findViewById(R.id.tw_set_password_confirm).performClick();
	}
}
