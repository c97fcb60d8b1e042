/*
 * Dismisses the dialog, clears isLoadingOffline and hides playerLoadingBar, so the detail activity
 * has no offline load in progress.
 */
package com.youku.paike.airport;

import android.content.DialogInterface;
import android.view.View;

final class ThrownCancelListener implements DialogInterface.OnClickListener {

	final Airport_Detail_Activity activity;
	
	ThrownCancelListener(Airport_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		activity.isLoadingOffline = false;

		activity.playerLoadingBar.setVisibility(View.GONE);
	}
}
