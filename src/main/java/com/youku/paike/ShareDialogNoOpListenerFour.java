/*
 * Dialog button listener with an empty onClick. It keeps an Activity_More_Share reference that
 * nothing here uses.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class ShareDialogNoOpListenerFour implements DialogInterface.OnClickListener {

	final Activity_More_Share activity;

	ShareDialogNoOpListenerFour(Activity_More_Share activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
