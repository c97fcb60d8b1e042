/*
 * Dialog button handler with an empty body: choosing this button runs no code of its own and
 * changes no activity state.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class QzoneCancelDialogListener implements
		DialogInterface.OnClickListener {
		final Activity_More_Qzone activity;

		QzoneCancelDialogListener(Activity_More_Qzone activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {

		}

	}
