/*
 * Click handler that dismisses the activity's modifyAvatarDialog and does nothing else; when the
 * field is null the click does nothing.
 */
package com.youku.paike;

import android.view.View;

final class DismissDialogOnlyListener
		implements View.OnClickListener {
	final Activity_Space_EditInfo activity;

	DismissDialogOnlyListener(Activity_Space_EditInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.modifyAvatarDialog != null)
			activity.modifyAvatarDialog.dismiss();
	}
}
