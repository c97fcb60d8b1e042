/*
 * Toggles the qzoneChecked flag on each click and swaps the button image to match:
 * connect_2_choose while checked, connect_2 while unchecked. Two clicks return to the starting
 * state.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class QzoneShareListener
		implements View.OnClickListener {
	final Activity_Rerweet activity;

	QzoneShareListener(Activity_Rerweet activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.qzoneChecked) {
			activity.qzoneChecked = true;
			activity.qzoneShareButton.setImageDrawable(activity
					.getResources().getDrawable(
							R.drawable.connect_2_choose));
		} else {
			activity.qzoneChecked = false;
			activity.qzoneShareButton.setImageDrawable(activity
					.getResources().getDrawable(
							R.drawable.connect_2));
		}
	}
}
