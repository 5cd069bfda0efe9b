/*
 * Checks start-up through the example GameActivity: the app id and key are read from the settings,
 * the X5 core is initialised and its service started, and the upload type is sent and stored.
 * Starting another activity reports activation again but sends no second upload type. The second
 * test shows twLogin returning without a dialog on a fast second call or when no network is
 * active, and showing the dialog once both are cleared.
 */
package com.eltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltator.example.GameActivity;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.service.AdvanceLoadX5Service;
import com.eltator.mobile.utils.UtilCom;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class InitTest extends SdkTestBase {
	@Test
	public void initReadsSettingsReportsActivationAndSendsUploadTypeOnce() throws Exception {
		assertEquals("1001", UtilCom.getInfo().getAppId());
		assertEquals("example-app-key", TwBaseInfo.gAppKey);
		assertTrue(QbSdk.isTbsCoreInited());
		assertEquals(AdvanceLoadX5Service.class.getName(),
				shadowOf(game).getNextStartedService().getComponent().getClassName());
		await(() -> "1".equals(pref("eltator_uploadtype")));
		// The pauses let late requests be counted before the snapshot and again before the final
		// check, so an extra uploadtype request would show up.
		Thread.sleep(300);
		int activations = handled("activate"), uploads = handled("uploadtype");
		// Starts another activity while "eltator_uploadtype" is already "1"; activation must rise
		// by one and uploadtype must not.
		Robolectric.buildActivity(GameActivity.class).setup();
		await(() -> handled("activate") == activations + 1);
		Thread.sleep(200);
		assertEquals(uploads, handled("uploadtype"));
	}

	@Test
	public void loginEntryReturnsSilentlyOnFastDoubleClickOrWithoutNetwork() throws Exception {
		TwPlatform.getInstance().twLogin(game);
		ShadowDialog.reset();
		later(100);
		// Coming only later(100) after the first call, this one counts as a fast double click, so
		// no dialog appears.
		TwPlatform.getInstance().twLogin(game);
		assertNull(dialog());
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, twLogin returns silently; the saved network info is put back
		// afterwards.
		shadowOf(cm).setActiveNetworkInfo(null);
		later(600);
		TwPlatform.getInstance().twLogin(game);
		assertNull(dialog());
		shadowOf(cm).setActiveNetworkInfo(network);
		later(600);
		TwPlatform.getInstance().twLogin(game);
		assertTrue(dialog().isShowing());
	}
}
