package com.eltator.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltator.example.GameActivity;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.statistics.util.Util;
import com.eltator.mobile.utils.ImageUtils;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AnswerActivity;
import standin.SdkServer;

/** Starts the server stand-in and the example host, as a game would run the SDK. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	protected static SdkServer server;
	protected GameActivity game;

	@Before
	public void startHost() throws Exception {
		server = SdkServer.start();
		TwUserInfo.getInstance().setUid(null);
		TwBaseInfo.gSessionObj = null;
		TwPlatform.GETORDER_STATU = 0;
		TwPlatform.CTRL_TYPE = -1;
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		Util.isFastDoubleClick(game); // the last tap is this test's, not a former one's
	}

	/** Runs the main looper until the condition holds, letting background requests answer. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static int handled(String action) {
		return Collections.frequency(server.handled(), action);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Dialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	protected String pref(String key) {
		return ImageUtils.getStringKeyForValue(game, key);
	}

	/** Registers the account at the server and logs it in from the login chooser. */
	protected void login(String name, String pwd) throws Exception {
		TwLoginControl.getInstance().startRegister(game, name, pwd, "1");
		game.loggedInUid = null;
		Dialog chooser = choose(false);
		text(chooser, R.id.tw_login_account, name);
		text(chooser, R.id.tw_login_password, pwd);
		chooser.findViewById(R.id.tw_login_button).performClick();
		await(() -> game.loggedInUid != null);
	}

	/** chooselogin as a later tap runs it; returns the dialog it shows. */
	protected Dialog choose(boolean autoLogin) {
		later(600);
		TwPlatform.getInstance().chooselogin(game, autoLogin);
		return dialog();
	}

	protected static void text(Dialog dialog, int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}

	/** The sign-in or store screen the SDK started answers; the game hands its result on. */
	protected void answer() {
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		AnswerActivity screen = Robolectric.buildActivity(AnswerActivity.class, started.intent).create().get();
		Intent data = shadowOf(screen).getResultIntent();
		shadowOf(game).receiveResult(started.intent, shadowOf(screen).getResultCode(), data);
	}

	/** The float view's button over the game, or null. */
	protected View floatView() {
		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++) {
			if (decor.getChildAt(i) instanceof TextView) {
				return decor.getChildAt(i);
			}
		}
		return null;
	}
}
