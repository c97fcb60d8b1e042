/*
 * Starts the unbind by setting bindingInProgress, which makes RenrenBindClickListener ignore taps.
 * It then runs RenrenUnbindTask and shows the progress dialog that the task dismisses when it
 * finishes.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.youku.paike.x86.R;

final class RenrenUnbindConfirmListener implements DialogInterface.OnClickListener {
	final Activity_More_Renren activity;

	RenrenUnbindConfirmListener(Activity_More_Renren renren) {
		activity = renren;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.bindingInProgress = true;
		new RenrenUnbindTask(activity).execute(new Void[0]);
		activity.unbindDialog = new ProgressDialog(activity);
		activity.unbindDialog.setMessage(activity
				.getString(R.string.more_share_renren_unbind_commiting));
		activity.unbindDialog.show();
	}
}
