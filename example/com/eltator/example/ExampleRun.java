/*
 * Runs the example once under Robolectric. SdkServer starts first so the SDK's requests get
 * replies. Building the activity through setup runs its onCreate, which initialises the SDK. After
 * twLogin the main looper is idled, so work queued there runs before the newest dialog is read and
 * its views are printed.
 */
package com.eltator.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.utils.UtilCom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.SdkServer;

/** Starts the example host with the server stand-in, initialises the SDK and opens the login chooser. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
	@Test
	public void start() throws Exception {
		SdkServer.start();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		TwPlatform.getInstance().twPrintVersion();
		TwPlatform.getInstance().twLogin(game);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog chooser = ShadowDialog.getLatestDialog();
		System.out.println("SDK initialised for app " + UtilCom.getInfo().getAppId());
		System.out.println("The login chooser shows:");
		print(chooser.getWindow().getDecorView());
	}

	/**
	 * Prints depth first: an EditText shows its hint in brackets and any other TextView its text
	 * in parentheses. EditText is tested first because it is itself a TextView; groups are
	 * descended and other views print nothing.
	 */
	private static void print(View view) {
		if (view instanceof EditText) {
			System.out.println("  [" + ((EditText) view).getHint() + "]");
		} else if (view instanceof TextView) {
			System.out.println("  (" + ((TextView) view).getText() + ")");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
