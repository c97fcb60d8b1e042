/*
 * Dialog button handler with an empty body; pressing the button runs no code of its own.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class NoOpDialogListener
		implements DialogInterface.OnClickListener {
	final Activity_Space_EditInfo activity;

	NoOpDialogListener(Activity_Space_EditInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
