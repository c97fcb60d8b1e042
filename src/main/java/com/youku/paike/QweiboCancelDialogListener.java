/*
 * Dialog button handler with an empty body: choosing this button runs no code of its own and
 * changes no activity state.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class QweiboCancelDialogListener implements
		DialogInterface.OnClickListener {
		final Activity_More_Qweibo activity;

		QweiboCancelDialogListener(Activity_More_Qweibo activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {

		}
	}
