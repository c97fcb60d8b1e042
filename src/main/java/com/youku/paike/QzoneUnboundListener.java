/*
 * Click handler that asks the activity to show its managed dialog with id 1, which the activity
 * builds in onCreateDialog.
 */
package com.youku.paike;

import android.view.View;

final class QzoneUnboundListener
		implements View.OnClickListener {
	final Activity_Rerweet activity;

	QzoneUnboundListener(Activity_Rerweet activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showDialog(1);
	}
}
