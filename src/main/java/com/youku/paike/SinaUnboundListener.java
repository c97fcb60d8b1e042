/*
 * Click handler that asks the activity to show its managed dialog with id 0.
 */
package com.youku.paike;

import android.view.View;

final class SinaUnboundListener
		implements View.OnClickListener {
	final Activity_Rerweet activity;

	SinaUnboundListener(Activity_Rerweet activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.showDialog(0);
	}
}
