/*
 * Opens the context menu registered on cleanWordView, but only while the signature field holds
 * text; a click on an empty field is ignored.
 */
package com.youku.paike;

import android.text.TextUtils;
import android.view.View;

final class ContextMenuListener
		implements View.OnClickListener {
	final Activity_Space_EditInfo activity;

	ContextMenuListener(Activity_Space_EditInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!TextUtils.isEmpty(activity.signatureEdit
				.getText()))
			activity.openContextMenu(activity.cleanWordView);
	}
}
