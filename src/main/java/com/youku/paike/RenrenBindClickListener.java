/*
 * Guards the bind row: without network it only shows a toast, and while bindingInProgress is set
 * the tap is ignored; otherwise dialog 0 is shown.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class RenrenBindClickListener implements View.OnClickListener {
	final Activity_More_Renren activity;

	RenrenBindClickListener(Activity_More_Renren renren) {
		activity = renren;
	}

	@Override
	public final void onClick(View view) {
		if (!Youku.isNetworkAvailable()) {
			Youku.showToastById(R.string.none_network);
		} else if (!activity.bindingInProgress)
			activity.showDialog(0);
	}
}
