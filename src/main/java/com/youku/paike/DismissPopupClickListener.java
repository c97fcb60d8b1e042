/*
 * Closes the activity's share dialog on click; the null check makes a tap before the dialog exists
 * do nothing.
 */
package com.youku.paike;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener {
	final Activity_VideoInfo activity;
	DismissPopupClickListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.shareDialog != null) {
        	activity.shareDialog.dismiss();
        }
	}
}
