/*
 * Tests Google payment through TwPlatform and InAppBillingService, whose paid flag the tests set.
 * A paid purchase is queued in Budan, verified by the server, removed from the queue and shown in
 * the stored records, while an unpaid one queues nothing. Other tests cover the duplicate-order
 * guard, closing the pay-way dialog on pause, purchases the server refuses, and role data
 * submission. TwPlatform's status fields are static, so the tests read and set them directly.
 */
package com.eltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.net.model.TwUserExtraData;
import com.eltator.mobile.orderSyn.Budan;
import com.eltator.mobile.orderSyn.ResultOrder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class PayTest extends SdkTestBase {
	private final TwPlatform sdk = TwPlatform.getInstance();

	@After
	public void unpaid() {
		// The paid flag is static, so it is reset after each test to keep it from reaching the
		// next.
		InAppBillingService.setPaid(false);
	}

	private Dialog orderPayWay() throws Exception {
		// Orders "gems_60" at price "30", waits for the pay-way dialog, and checks that the
		// ordering status is back at GETORDER_END.
		TwPayParams params = new TwPayParams();
		params.setPruductId("gems_60");
		params.setPrice("30");
		sdk.twPay(game, params);
		await(() -> TwPayWayControl.getPayWayDialog() != null);
		assertEquals(TwPlatform.GETORDER_END, TwPlatform.GETORDER_STATU);
		return TwPayWayControl.getPayWayDialog();
	}

	@Test
	public void paidPurchaseIsQueuedConfirmedAndListed() throws Exception {
		login("payer" + System.currentTimeMillis() % 100000, "secret1");
		InAppBillingService.setPaid(true);
		orderPayWay().findViewById(R.id.tw_pay_google).performClick();
		assertEquals(TwPlatform.CTRL_PAY, TwPlatform.CTRL_TYPE);
		// The Google button starts the purchase for a result, with request code 10001.
		assertEquals(10001, shadowOf(game).peekNextStartedActivityForResult().requestCode);
		int verified = handled("verify");
		answer();
		// After the answer, payment is at PAY_END and no started-for-result activity remains.
		assertEquals(TwPlatform.PAY_END, TwPlatform.PAY_STUTE);
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		// Verification shows as a rise in the server's verify count together with an empty queue.
		await(() -> handled("verify") > verified && Budan.getInstance().getList().isEmpty());

		com.eltator.mobile.dialog.TwStoredRecordsDialog.getDefault().showDia(game, 600);
		android.widget.ListView records = dialog().findViewById(R.id.tw_stored_records_list);
		await(() -> records.getAdapter() != null);
		// The stored-records dialog lists exactly the one purchase.
		assertEquals(1, records.getAdapter().getCount());
	}

	@Test
	public void unpaidPurchaseQueuesNothing() throws Exception {
		login("nopay" + System.currentTimeMillis() % 100000, "secret1");
		orderPayWay().findViewById(R.id.tw_pay_google).performClick();
		// Without payment, the status stays at PAY_BEGIN and nothing is queued.
		assertEquals(TwPlatform.PAY_BEGIN, TwPlatform.PAY_STUTE);
		answer();
		assertTrue(Budan.getInstance().getList().isEmpty());
	}

	@Test
	public void payGuardsAndPauseClosesPayWay() throws Exception {
		login("guard" + System.currentTimeMillis() % 100000, "secret1");
		// While an order is being placed, twPay only toasts the duplicate-order message.
		TwPlatform.GETORDER_STATU = TwPlatform.GETORDER_BEGIN;
		sdk.twPay(game, new TwPayParams());
		assertEquals("正在下單，請勿重複操作！", toast());
		TwPlatform.GETORDER_STATU = TwPlatform.GETORDER_END;
		Dialog payWay = orderPayWay();
		// Pausing dismisses the pay-way dialog and clears its reference.
		sdk.twOnPause(game);
		assertFalse(payWay.isShowing());
		assertNull(TwPayWayControl.getPayWayDialog());
	}

	@Test
	public void unknownForgedOrMismatchedPurchaseStaysQueued() throws Exception {
		// The refusals are an order id the server never issued, a real purchase with a forged
		// signature, and a properly signed purchase of another product under the same order id.
		assertRefused("unknown-order", "{}", "sig");
		login("forge" + System.currentTimeMillis() % 100000, "secret1");
		InAppBillingService.setPaid(true);
		orderPayWay().findViewById(R.id.tw_pay_google).performClick();
		Intent bought = shadowOf(game).getNextStartedActivityForResult().intent;
		String data = bought.getStringExtra("INAPP_PURCHASE_DATA");
		String order = new JSONObject(data).getString("developerPayload");
		assertRefused(order, data, "forged");
		Intent other = InAppBillingService.getBuyIntent(game, "gems_999", order);
		assertRefused(order, other.getStringExtra("INAPP_PURCHASE_DATA"),
				other.getStringExtra("INAPP_DATA_SIGNATURE"));
	}

	/** The server refuses the purchase: it stays at the head of Budan's queue. */
	private void assertRefused(String order, String data, String signature) throws Exception {
		Budan.getInstance().addListOrder(new ResultOrder(order, data, signature));
		int verified = handled("verify");
		Budan.getInstance().startSynOrder();
		await(() -> handled("verify") > verified);
		// Gives the server's reply time to be handled before the queue is read.
		Thread.sleep(100);
		ResultOrder head = Budan.getInstance().getList().get(0);
		assertEquals(signature, head.getSignature());
		// Removed so the next case starts with an empty queue and its head check sees its own
		// order.
		Budan.getInstance().removeListOrder(head);
	}

	@Test
	public void extendDataStoresRoleAndReachesServer() throws Exception {
		login("role" + System.currentTimeMillis() % 100000, "secret1");
		TwUserExtraData data = new TwUserExtraData();
		data.setDataType(3);
		data.setServerId("s1");
		data.setRoleId("r9");
		int roles = handled("role"), infos = handled("gameinfo");
		sdk.twSubmitExtendData(data);
		// The role id is stored in "tw_sp" at once, before any reply, and a role name that was
		// never set is not written.
		assertEquals("r9", game.getSharedPreferences("tw_sp", 0).getString("roleId", null));
		assertFalse(game.getSharedPreferences("tw_sp", 0).contains("roleName"));
		// The submission reaches the server as exactly one role request and one gameinfo request.
		await(() -> handled("role") == roles + 1 && handled("gameinfo") == infos + 1);
	}
}
