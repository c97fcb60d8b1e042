/*
 * Dialog button handler that only dismisses its dialog; onClick does not touch the stored activity
 * or any of its state.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {
	
	final Activity_VideoInfo activity;
	
	DismissOnlyListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
