/*
 * Confirms an unbind. It sets activity.forwardPushEnabled so QzoneBindClickListener ignores taps,
 * starts UnbindQzoneTask, and shows a progress dialog stored in activity.unbindDialog. The flag is
 * set before the task starts and the dialog is assigned before this handler returns.
 */
package com.youku.paike;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.youku.paike.x86.R;

final class QzoneUnbindDialogListener implements
		DialogInterface.OnClickListener {
		final Activity_More_Qzone activity;

		QzoneUnbindDialogListener(Activity_More_Qzone activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			activity.forwardPushEnabled = true;
			new UnbindQzoneTask(activity).execute();
			activity.unbindDialog = new ProgressDialog(activity);
			activity.unbindDialog
					.setMessage(activity
							.getString(R.string.more_share_qzone_unbind_commiting));
			activity.unbindDialog.show();
		}
	}
