/*
 * Starts AddFriendTask2 from the space screen, with the attention buttons hidden while it runs.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class MineLocalRefreshClickListener implements View.OnClickListener {

	final Activity_Space_Mine_New activity;

	MineLocalRefreshClickListener(Activity_Space_Mine_New activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// When offline, only a toast is shown, and the buttons keep their state.
		if (!Youku.isConnected) {
			Youku.showToastById(R.string.none_network);
		} else {
			// Both attention buttons are hidden and the progress indicator is shown, so the task
			// cannot be started twice by a second tap.
			activity.addAttention.setVisibility(View.INVISIBLE);
			activity.cancelAttention.setVisibility(View.INVISIBLE);
			activity.progressLoad.setVisibility(View.VISIBLE);
			new AddFriendTask2(activity).execute(new Void[0]);
		}
	}

}
