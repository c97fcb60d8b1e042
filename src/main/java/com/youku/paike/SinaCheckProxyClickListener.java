/*
 * Click handler that forwards its click to the activity's commentPushBox by calling performClick
 * on it.
 */
package com.youku.paike;

import android.view.View;

final class SinaCheckProxyClickListener implements View.OnClickListener {

	final Activity_More_Sina activity;

	SinaCheckProxyClickListener(Activity_More_Sina activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.commentPushBox.performClick();
	}
}
