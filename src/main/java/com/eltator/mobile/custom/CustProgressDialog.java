/*
 * Builds its content in code: a spinner beside the message, in a LinearLayout of the default
 * horizontal orientation. It cannot be cancelled with back, so whoever shows it must dismiss it,
 * as accountLogin does.
 */
package com.eltator.mobile.custom;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A progress spinner with a message. */
public class CustProgressDialog extends Dialog {
	public CustProgressDialog(Context context, int style, String message) {
		super(context, style);
		LinearLayout layout = new LinearLayout(context);
		// Padding is in pixels, not dp.
		layout.setPadding(32, 32, 32, 32);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		layout.addView(text);
		setContentView(layout);
		setCancelable(false);
	}
}
