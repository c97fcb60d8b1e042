/*
 * Passes a tap on its view to activity.forwardCheck through performClick, which toggles that
 * checkbox and runs any click listener set on it.
 */
package com.youku.paike;

import android.view.View;

final class QweiboForwardClickListener3 implements View.OnClickListener {
		final Activity_More_Qweibo activity;

		QweiboForwardClickListener3(Activity_More_Qweibo activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			activity.forwardCheck.performClick();
		}
	}
