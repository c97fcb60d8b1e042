/*
 * Cancels an offline load on the detail activity. It clears isLoadingOffline, dismisses the dialog
 * and hides playerLoadingBar, which undoes what PickedConfirmListener sets up.
 */
package com.youku.paike.airport;

import android.content.DialogInterface;
import android.view.View;

final class PickedCancelListener implements DialogInterface.OnClickListener {

	final Airport_Detail_Activity activity;
	
	PickedCancelListener(Airport_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.isLoadingOffline = false;

		dialog.dismiss();
		activity.playerLoadingBar.setVisibility(View.GONE);
	}
}
