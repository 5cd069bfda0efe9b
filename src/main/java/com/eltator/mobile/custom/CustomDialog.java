/*
 * A Dialog whose content is a FrameLayout. addView inflates each layout into it, stacked over the
 * ones before.
 */
package com.eltator.mobile.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A dialog of the given width that shows the layouts added to it. */
public class CustomDialog extends Dialog {
	private final FrameLayout mContainer;
	private final float mWidth;

	public CustomDialog(Context context, float width) {
		super(context);
		mWidth = width;
		mContainer = new FrameLayout(context);
		setContentView(mContainer);
	}

	@Override
	public void show() {
		super.show();
		// Applied after super.show, again on every show. mWidth is in pixels, cut to an int, and
		// the height wraps the content.
		getWindow().setLayout((int) mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void addView(int layoutId) {
		LayoutInflater.from(getContext()).inflate(layoutId, mContainer, true);
	}
}
