/*
 * Builds a white pop-up with selectable text: the gift's name, then on the next line the title
 * followed by the code. The constructor shows it centred at once, so constructing it is enough.
 * While it shows, ImageUtils dims the activity, and it brightens the activity again on dismiss.
 */
package com.eltator.mobile.popwindows;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.utils.ImageUtils;

/** Shows the code of a gift the user has received, as soon as it is made. */
public class TwGetGiftCodePop extends PopupWindow {
	/**
	 * title goes before the code ("序號：" when null); the pop-up shows over parent, or over the
	 * activity when it is null.
	 */
	public TwGetGiftCodePop(Activity activity, int width, int height,
			GiftFragmentJBean.GiftDatas gift, String title, View parent) {
		super(width, height);
		TextView text = new TextView(activity);
		text.setPadding(32, 32, 32, 32);
		text.setTextColor(Color.BLACK);
		// Selectable, so the user can copy the code.
		text.setTextIsSelectable(true);
		text.setText(gift.getName() + "\n" + (title == null ? "序號：" : title) + gift.getCode());
		setContentView(text);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
		setOutsideTouchable(true);
		showAtLocation(parent == null ? activity.getWindow().getDecorView() : parent,
				Gravity.CENTER, 0, 0);
		// Runs after showAtLocation and takes this pop-up's one dismiss listener; a caller setting
		// its own listener later would stop the brightening.
		ImageUtils.setBackGroundAlpha(this, activity);
	}
}
