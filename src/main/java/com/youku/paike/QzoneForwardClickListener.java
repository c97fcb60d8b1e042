/*
 * Passes a tap on its view to activity.uploadCheck through performClick, which toggles that
 * checkbox and runs any click listener set on it.
 */
package com.youku.paike;

import android.view.View;

final class QzoneForwardClickListener implements View.OnClickListener {
		final Activity_More_Qzone activity;

		QzoneForwardClickListener(Activity_More_Qzone activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			activity.uploadCheck.performClick();
		}
	}
