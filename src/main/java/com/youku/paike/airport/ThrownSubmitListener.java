/*
 * Reads the password typed into editText when the dialog is submitted. A non-blank, trimmed entry
 * becomes the activity's password and starts an AccessCheckTask with the access level from
 * aircraftInfo.imageUrl and playMode. A blank entry dismisses the dialog, hides the loading bar
 * and clears isLoadingOffline.
 */
package com.youku.paike.airport;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.youku.paike.AccessCheckTask;

final class ThrownSubmitListener implements DialogInterface.OnClickListener {

	final Airport_Detail_Activity activity;
	final EditText editText;
	
	ThrownSubmitListener(Airport_Detail_Activity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Input of only whitespace counts as blank, since "   " trims to "".
		if (!editText.getText().toString().trim().equals("")) {
			activity.password = editText.getText().toString().trim();

			dialog.dismiss();
			activity.playerLoadingBar.setVisibility(View.VISIBLE);
			new AccessCheckTask(activity.aircraftInfo.name, Airport_Detail_Activity
					.parseAccessLevel(activity.aircraftInfo.imageUrl),
					activity.password, activity, activity.controlHandler, activity.playMode).start();
		} else {
			dialog.dismiss();
			activity.playerLoadingBar.setVisibility(View.GONE);

			activity.isLoadingOffline = false;
		}
	}
}
