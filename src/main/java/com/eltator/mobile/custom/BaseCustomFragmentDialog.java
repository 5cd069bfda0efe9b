/*
 * Base for the SDK's DialogFragment screens. onCreate stores the hosting activity as mContext, so
 * subclasses can rely on it only from onCreate on; rootView is left for subclasses to set.
 */
package com.eltator.mobile.custom;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/** A dialog screen of the SDK: its view, built once, and the activity it shows over. */
public abstract class BaseCustomFragmentDialog extends DialogFragment {
	protected View rootView;
	protected Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}
}
