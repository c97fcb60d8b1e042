/*
 * Dialog key listener that returns false for every key, so the dialog handles each key as it would
 * with no listener.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class NoOpKeyListener implements DialogInterface.OnKeyListener {

	NoOpKeyListener(ActivityQWeiboWebView paramActivityQWeiboWebView) {
		this.webView = paramActivityQWeiboWebView;
	}

	public boolean onKey(DialogInterface paramDialogInterface, int keyCode,
			KeyEvent event) {
		return false;
	}

	final ActivityQWeiboWebView webView;
}
