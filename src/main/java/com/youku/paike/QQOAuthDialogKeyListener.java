/*
 * Key listener for a dialog that always returns false, so it consumes no key and every key event
 * gets the dialog's normal handling.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class QQOAuthDialogKeyListener
		implements DialogInterface.OnKeyListener {
	final ActivityQQOAuthWebView webView;

	QQOAuthDialogKeyListener(ActivityQQOAuthWebView webView) {
		this.webView = webView;
	}

	@Override
	public final boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		return false;
	}
}
