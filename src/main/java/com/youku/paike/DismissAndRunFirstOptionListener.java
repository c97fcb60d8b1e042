/*
 * Dismisses the avatar dialog when the field is set, then calls pickImage on the activity; a null
 * dialog only skips the dismiss.
 */
package com.youku.paike;

import android.view.View;

final class DismissAndRunFirstOptionListener
		implements View.OnClickListener {
	final Activity_Space_EditInfo activity;

	DismissAndRunFirstOptionListener(Activity_Space_EditInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.modifyAvatarDialog != null)
			activity.modifyAvatarDialog.dismiss();
		activity.pickImage();
	}
}
