/*
 * Confirms an unbind. It sets activity.forwardPushEnabled so the bind row ignores taps, starts
 * QweiboUnbindTask2, and shows a progress dialog stored in activity.unbindDialog for that task to
 * dismiss. The task clears the flag again whichever way it ends.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.youku.paike.x86.R;

final class QweiboUnbindDialogListener implements
		DialogInterface.OnClickListener {
		final Activity_More_Qweibo activity;

		QweiboUnbindDialogListener(Activity_More_Qweibo activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			activity.forwardPushEnabled = true;
			new QweiboUnbindTask2(activity).execute();
			activity.unbindDialog = new ProgressDialog(activity);
			activity.unbindDialog
					.setMessage(activity
							.getString(R.string.more_share_qweibo_unbind_commiting));
			activity.unbindDialog.show();
		}
	}
