/*
 * Dismisses the dialog and clears isLoadingOnline, which undoes the flag that ConfirmPlayListener
 * sets before it prompts for a password.
 */
package com.youku.paike.airport;

import android.content.DialogInterface;

final class DismissFlagListener implements DialogInterface.OnClickListener {

	final Airport_Detail_Activity activity;
	
	DismissFlagListener(Airport_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.isLoadingOnline = false;

		dialog.dismiss();
	}
}
