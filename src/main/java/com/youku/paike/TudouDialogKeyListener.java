package com.youku.paike;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class TudouDialogKeyListener implements DialogInterface.OnKeyListener {
	final ActivityTudouWebView activity;

	TudouDialogKeyListener(ActivityTudouWebView activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back closes the dialog and the Tudou login page with it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			activity.finish();
			return true;
		}
		return false;
	}
}
