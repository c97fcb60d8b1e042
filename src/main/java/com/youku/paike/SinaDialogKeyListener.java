/*
 * Key listener for a Sina login screen dialog that returns false for every key, so no key is
 * consumed and the dialog's default handling, including back, still runs.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SinaDialogKeyListener implements DialogInterface.OnKeyListener {
	final Activity_Login_Sina activity;

	SinaDialogKeyListener(Activity_Login_Sina activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	    return false;
	}
}
