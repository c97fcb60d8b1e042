/*
 * Dialog button handler that only dismisses the dialog it was pressed in; it uses neither the
 * stored activity nor the button index.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class DismissDialogListener3
		implements DialogInterface.OnClickListener {

	final Activity_Space_EditInfo activity;

	DismissDialogListener3(
			Activity_Space_EditInfo activityspaceeditinfo) {
		activity = activityspaceeditinfo;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface,
			int i) {
		dialoginterface.dismiss();
	}
}
