/*
 * Dismisses the dialog and marks an offline load as in progress. At access level 4, parsed from
 * aircraftInfo.imageUrl, it opens the password dialog instead of starting work. Otherwise it shows
 * playerLoadingBar and starts an AccessCheckTask with the current password and playMode, which
 * reports to controlHandler.
 */
package com.youku.paike.airport;

import android.content.DialogInterface;
import android.view.View;

import com.youku.paike.AccessCheckTask;

final class PickedConfirmListener implements DialogInterface.OnClickListener {

	final Airport_Detail_Activity activity;
	
	PickedConfirmListener(Airport_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();

		if (Airport_Detail_Activity.parseAccessLevel(activity.aircraftInfo.imageUrl) == 4) {
			activity.isLoadingOffline = true;

			activity.showPasswordDialog();
		} else {
			activity.isLoadingOffline = true;

			activity.playerLoadingBar.setVisibility(View.VISIBLE);
			new AccessCheckTask(activity.aircraftInfo.name, Airport_Detail_Activity
					.parseAccessLevel(activity.aircraftInfo.imageUrl),
					activity.password, activity, activity.controlHandler, activity.playMode).start();
		}
	}
}
