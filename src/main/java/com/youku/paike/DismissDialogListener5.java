/*
 * Closes whichever dialog it is attached to when any of its buttons is clicked, ignoring which
 * button it was.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class DismissDialogListener5 implements DialogInterface.OnClickListener {
	final Activity_VideoInfo activity;
	DismissDialogListener5(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
    }
}
