/*
 * Click handler that forwards its click to the activity's forwardPushBox by calling performClick
 * on it.
 */
package com.youku.paike;

import android.view.View;

final class SinaCommentProxyClickListener implements View.OnClickListener {
	final Activity_More_Sina activity;

	SinaCommentProxyClickListener(Activity_More_Sina activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.forwardPushBox.performClick();
	}
}
