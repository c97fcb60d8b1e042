/*
 * Makes a tap on the row act as a tap on uploadCheck, toggling it and firing its own listeners.
 */
package com.youku.paike;

import android.view.View;

final class RenrenFirstButtonClickForwarder implements View.OnClickListener {
	final Activity_More_Renren activity;

	RenrenFirstButtonClickForwarder(Activity_More_Renren renren) {
		activity = renren;
	}

	@Override
	public final void onClick(View view) {
		activity.uploadCheck.performClick();
	}
}
