package com.eltator.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltator.httplibs.OkHttpUtils;
import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.personcenter.TwPersonCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PersonCenterTest extends SdkTestBase {
	private final TwPlatform sdk = TwPlatform.getInstance();
	private Activity center;
	private ActivityController<TwPersonCenterActivity> controller;

	private void openFromFloatView() throws Exception {
		login("pc" + System.nanoTime() % 1000000, "secret1");
		floatView().performClick();
		Intent started = shadowOf(game).getNextStartedActivity();
		controller = Robolectric.buildActivity(TwPersonCenterActivity.class, started).setup();
		center = controller.get();
	}

	private ListView tab(int tabId, int listId) throws Exception {
		center.findViewById(tabId).performClick();
		await(() -> center.findViewById(listId) != null);
		return center.findViewById(listId);
	}

	private String text(int id) {
		return ((TextView) center.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsAccountAndLeavingTellsGame() throws Exception {
		int[] exits = { 0 };
		sdk.twSetOnExitPlatform(() -> exits[0]++);
		openFromFloatView();
		assertEquals(sdk.twGetAccount(game), text(R.id.tw_home_account));
		controller.pause().stop().destroy();
		assertEquals(1, exits[0]);
	}

	@Test
	public void homeLogoutTellsListener() throws Exception {
		boolean[] done = { false };
		openFromFloatView();
		sdk.twEnterPersonalCenter(game, () -> done[0] = true);
		center.findViewById(R.id.tw_home_logout).performClick();
		await(() -> done[0]);
		assertFalse(sdk.twIsLogined(game));
		assertTrue(center.isFinishing());
	}

	/** Opens the gifts tab for a new user, who takes the first gift. */
	private GiftFragmentJBean.GiftDatas takeFirstGift() throws Exception {
		openFromFloatView();
		ListView gifts = tab(R.id.tw_pc_gift, R.id.tw_listview_fragment_gift);
		assertEquals(2, gifts.getAdapter().getCount());
		gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.tw_gift_item_get).performClick();
		await(() -> ((GiftFragmentJBean.GiftDatas) gifts.getAdapter().getItem(0)).getHad() == 1);
		return (GiftFragmentJBean.GiftDatas) gifts.getAdapter().getItem(0);
	}

	private static int left(GiftFragmentJBean.GiftDatas gift) {
		return Integer.parseInt(gift.getNum().replaceAll("\\D", ""));
	}

	@Test
	public void giftsReceiveFilterDetailAndOwnCode() throws Exception {
		GiftFragmentJBean.GiftDatas gift = takeFirstGift();
		ListView gifts = center.findViewById(R.id.tw_listview_fragment_gift);
		center.findViewById(R.id.tw_rbtn_gift_alreadygift).performClick();
		await(() -> gifts.getAdapter().getCount() == 1);
		gifts.performItemClick(null, 0, 0);
		await(() -> center.findViewById(R.id.tw_tv_gift_name_detail) != null);
		assertEquals("新手禮包", text(R.id.tw_tv_gift_name_detail));
		assertEquals(gift.getNum(), text(R.id.tw_tv_gift_surplus_detail));
		center.findViewById(R.id.tw_btn_lookforgamecode).performClick();
		TextView code = (TextView) shadowOf(game.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(code.getText().toString().endsWith("\n序號：" + gift.getCode()));
		center.findViewById(R.id.tw_tv_back_detail).performClick();
		await(() -> center.findViewById(R.id.tw_listview_fragment_gift) != null);
		controller.pause().stop().destroy();

		GiftFragmentJBean.GiftDatas other = takeFirstGift();
		assertNotEquals(gift.getCode(), other.getCode());
		assertEquals(left(gift) - 1, left(other));
	}

	@Test
	public void messageDetailMarksReadOnce() throws Exception {
		openFromFloatView();
		int reads = handled("read");
		tab(R.id.tw_pc_msg, android.R.id.list).performItemClick(null, 1, 1);
		await(() -> center.findViewById(R.id.tw_tv_msg_content_detail) != null);
		assertTrue(text(R.id.tw_tv_msg_content_detail).endsWith("12月20日伺服器維護。"));
		assertEquals("營運團隊", text(R.id.tw_tv_msg_from_detail));
		await(() -> handled("read") == reads + 1);
		center.findViewById(R.id.tw_tv_msg_back_detail).performClick();
		await(() -> center.findViewById(android.R.id.list) != null);
		((ListView) center.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
		await(() -> center.findViewById(R.id.tw_tv_msg_content_detail) != null);
		Thread.sleep(200);
		assertEquals(reads + 1, handled("read"));
	}

	@Test
	public void downloadsOpenGameIntroduction() throws Exception {
		openFromFloatView();
		tab(R.id.tw_pc_download, R.id.tw_listview_fragment_download).performItemClick(null, 0, 0);
		ViewGroup intro = (ViewGroup) shadowOf(game.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("星際征途", ((TextView) intro.findViewById(R.id.tw_game_intro_name)).getText().toString());
	}

	@Test
	public void noticeAndForum() throws Exception {
		boolean[] closed = { false };
		sdk.showGameNotice(game, "https://notice.example/today", () -> closed[0] = true);
		Dialog notice = dialog();
		WebView page = (WebView) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://notice.example/today", shadowOf(page).getLastLoadedUrl());
		notice.dismiss();
		dialog();
		assertTrue(closed[0]);

		sdk.twEnterAppBBS(game);
		page = (WebView) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://127.0.0.1:38517/bbs/?appid=1001", shadowOf(page).getLastLoadedUrl());
		assertTrue(OkHttpUtils.get().url(shadowOf(page).getLastLoadedUrl()).build().execute()
				.contains("<h1>論壇</h1><p>遊戲 1001</p>"));
	}
}
