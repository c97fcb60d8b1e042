/*
 * Dialog button handler that sets busyFlag, starts SinaUnbindTask and shows unbindProgress. The
 * flag makes SinaUnbindClickListener skip its dialog while the unbind is in flight.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.youku.paike.x86.R;

final class SinaUnbindDialogListener implements DialogInterface.OnClickListener {

	final Activity_More_Sina activity;

	SinaUnbindDialogListener(Activity_More_Sina activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.busyFlag = true;
		new SinaUnbindTask(activity).execute(new Void[0]);
		activity.unbindProgress = new ProgressDialog(activity);
		activity.unbindProgress.setMessage(activity.getString(R.string.more_share_sina_unbind_commiting));
		activity.unbindProgress.show();
	}
}
