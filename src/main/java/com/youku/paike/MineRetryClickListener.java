/*
 * Starts RemoveFriendTask from the space screen. Like the AddFriendTask2 listener, it first checks
 * the network and then hides the attention buttons.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class MineRetryClickListener implements View.OnClickListener {

	final Activity_Space_Mine_New activity;

	MineRetryClickListener(Activity_Space_Mine_New activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (!Youku.isConnected) {
			Youku.showToastById(R.string.none_network);
		} else {
			// Hiding both buttons and showing progress stops a repeat tap while the task is
			// running.
			activity.addAttention.setVisibility(View.INVISIBLE);
			activity.cancelAttention.setVisibility(View.INVISIBLE);
			activity.progressLoad.setVisibility(View.VISIBLE);
			new RemoveFriendTask(activity).execute(new Void[0]);
		}
	}
	
}
