/*
 * Keeps one button laid over the game's window: startFloatView adds it to the activity's decor
 * view, and onDestroyFloatView takes it off again. The singleton remembers the button in mView, so
 * the next start or destroy can find it.
 */
package com.eltator.mobile.floatView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.utils.UtilCom;

/** The small button over the game after login; a tap opens the personal center. */
public class TwFloatView {
	private static final TwFloatView instance = new TwFloatView();
	private View mView;

	public static TwFloatView getInstance() {
		return instance;
	}

	public void startFloatView(final Activity activity) {
		// Clears any earlier button first, so calling start twice leaves one button, not two.
		onDestroyFloatView();
		Button button = new Button(activity);
		button.setText(UtilCom.getIdByName("string", "tw_float"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TwControlCenter.getInstance().enterPersonalCenter(activity);
			}
		});
		((ViewGroup) activity.getWindow().getDecorView()).addView(button,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
		// The button is remembered only after it is attached, and onDestroyFloatView removes it
		// from whatever parent it has.
		mView = button;
	}

	public void onDestroyFloatView() {
		// A button whose parent is gone, or that was never added, is just forgotten.
		if (mView != null && mView.getParent() != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
		mView = null;
	}
}
