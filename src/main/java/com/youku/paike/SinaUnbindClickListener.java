/*
 * Click handler that shows a toast when offline. Otherwise it shows dialog 0, unless busyFlag
 * marks an unbind as already running.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class SinaUnbindClickListener implements View.OnClickListener {
	final Activity_More_Sina activity;

	SinaUnbindClickListener(Activity_More_Sina activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		if (!Youku.isNetworkAvailable())
			Youku.showToastById(R.string.none_network);
		else if (!activity.busyFlag) {
			activity.showDialog(0);
		}
	}
}
