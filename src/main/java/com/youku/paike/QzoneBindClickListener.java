/*
 * On a tap, opens dialog 0 only when the device is online and activity.forwardPushEnabled is
 * false; QzoneUnbindDialogListener sets that flag when an unbind is confirmed, so taps do nothing
 * while it stays set.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class QzoneBindClickListener implements View.OnClickListener {
		final Activity_More_Qzone activity;

		QzoneBindClickListener(Activity_More_Qzone activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			if (Youku.isNetworkAvailable() == false) {
				Youku.showToastById(R.string.none_network);
			} else {
				if (activity.forwardPushEnabled == false) {
					activity.showDialog(0);
				}
			}
		}
	}
