/*
 * A pop-up with a game's name, icon and introduction, sized by the width and height passed in. It
 * doesn't show itself, so the caller must show it. Being focusable and outside-touchable with a
 * white background, it closes on a touch outside it.
 */
package com.eltator.mobile.popwindows;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltator.mobile.utils.UtilCom;

/** A game's name, icon and introduction. */
public class TwGameIntroducePop extends PopupWindow {
	public TwGameIntroducePop(Activity activity, String name, Bitmap icon, String introduce,
			int width, int height) {
		super(width, height);
		// Inflated with a null root, so the size comes from the width and height given to the
		// pop-up, not from the layout's root.
		View view = LayoutInflater.from(activity).inflate(UtilCom.getIdByName("layout", "tw_game_introduce"), null);
		((TextView) view.findViewById(UtilCom.getIdByName("id", "tw_game_intro_name"))).setText(name);
		((TextView) view.findViewById(UtilCom.getIdByName("id", "tw_game_intro_text"))).setText(introduce);
		((ImageView) view.findViewById(UtilCom.getIdByName("id", "tw_game_intro_icon"))).setImageBitmap(icon);
		setContentView(view);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		setFocusable(true);
		setOutsideTouchable(true);
	}
}
