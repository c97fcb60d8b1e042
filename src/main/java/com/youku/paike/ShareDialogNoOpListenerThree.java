/*
 * Dialog button listener whose onClick takes no action. The held activity field is never read.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class ShareDialogNoOpListenerThree implements
		DialogInterface.OnClickListener {
	final Activity_More_Share activity;

	ShareDialogNoOpListenerThree(Activity_More_Share activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
	}
}
