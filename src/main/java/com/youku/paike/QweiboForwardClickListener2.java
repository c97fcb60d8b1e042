/*
 * Passes a tap on its view to activity.commentCheck through performClick, which toggles that
 * checkbox and runs any click listener set on it.
 */
package com.youku.paike;

import android.view.View;

final class QweiboForwardClickListener2 implements View.OnClickListener {
		final Activity_More_Qweibo activity;

		QweiboForwardClickListener2(Activity_More_Qweibo activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			activity.commentCheck.performClick();
		}
	}
