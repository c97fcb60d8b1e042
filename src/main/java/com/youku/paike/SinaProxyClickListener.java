/*
 * Click handler that forwards its click to the activity's uploadPushBox by calling performClick on
 * it.
 */
package com.youku.paike;

import android.view.View;

final class SinaProxyClickListener implements View.OnClickListener {
	final Activity_More_Sina activity;

	SinaProxyClickListener(Activity_More_Sina activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.uploadPushBox.performClick();
	}
}
