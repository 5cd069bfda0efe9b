/*
 * Opens the given URL in a WebView inside a dialog and calls the listener once when the dialog
 * closes for any reason.
 */
package com.eltator.mobile.gamenotice;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltator.mobile.TwListeners;

/** Shows a web page over the game; closing it tells the listener. */
public class TwShowGameNotice {
	public static void show(Activity activity, String url,
			final TwListeners.OnPopupMissListener listener) {
		WebView webView = new WebView(activity);
		// With a WebViewClient set, links the page follows load in this view instead of leaving
		// for a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Dialog);
		dialog.setContentView(webView);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// The listener may be null; the dialog still closes.
				if (listener != null) {
					listener.onPopupMiss();
				}
			}
		});
		dialog.show();
	}
}
