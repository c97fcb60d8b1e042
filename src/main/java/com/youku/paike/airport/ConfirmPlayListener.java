/*
 * Dismisses the dialog and marks an online load on the detail activity as in progress. When the
 * access level parsed from aircraftInfo.imageUrl is 4, it opens the password dialog. Otherwise it
 * shows playLoadingBar and starts an AccessVerifyTask with the current password, which reports to
 * requestHandler.
 */
package com.youku.paike.airport;

import android.content.DialogInterface;
import android.view.View;

import com.youku.paike.AccessVerifyTask;

final class ConfirmPlayListener implements DialogInterface.OnClickListener {

	final Airport_Detail_Activity activity;
	
	ConfirmPlayListener(Airport_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();

		if (Airport_Detail_Activity.parseAccessLevel(activity.aircraftInfo.imageUrl) == 4) {
			activity.isLoadingOnline = true;

			activity.showPasswordDialog();
		} else {
			activity.isLoadingOnline = true;

			activity.playLoadingBar.setVisibility(View.VISIBLE);
			new AccessVerifyTask(activity.aircraftInfo.name, Airport_Detail_Activity
					.parseAccessLevel(activity.aircraftInfo.imageUrl),
					activity.password, activity, activity.requestHandler).start();
		}
	}
}
