/*
 * Stretches the space header while the list is pulled down, driven by broadcasts that carry a
 * padding offset. A broadcast is used only if the activity's headerMoved flag is set and its flag
 * extra equals the activity's startTime. The offset is stored in headerOffset and applied to two
 * views, each looked up once by tag in list_space and then cached on the activity.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youku.paike.util.CommonUtil;

final class TopMoveReceiver extends BroadcastReceiver {

	TopMoveReceiver(Activity_Space_Mine_New activity) {

		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// getExtras is read without a null check, so once headerMoved is true every broadcast
		// reaching here must carry extras.
		if (activity.headerMoved
				&& activity.startTime == intent.getExtras().getLong(
						"com.youku.paike.receiver.space.mine_top_move_var_flag")) {
			activity.headerOffset = intent
					.getExtras()
					.getInt(
							"com.youku.paike.receiver.space.mine_top_move_var_padding");

			// Stretch the header background by the pulled distance
			if (activity.contentContainer == null) {
				activity.contentContainer = (ViewGroup) activity.list_space.findViewWithTag("top_big_bg_tag");
			}
			if (activity.contentContainer != null) {
				RelativeLayout.LayoutParams relativeparams = (RelativeLayout.LayoutParams) activity.contentContainer.getLayoutParams();
				// The background height is dpToPx(244) plus the offset; if dpToPx gives 488 and
				// the offset is 60, the height is 548.
				relativeparams.height = (CommonUtil.dpToPx(244.0F) + (1 * activity.headerOffset));
				relativeparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				activity.contentContainer.setLayoutParams(relativeparams);
			}

			// The header image grows with it, but no higher than the screen width
			if (activity.uploadIcon == null) {
				activity.uploadIcon = (ImageView) activity.list_space.findViewWithTag("top_big_img_tag");
			}
			if (activity.uploadIcon != null) {
				RelativeLayout.LayoutParams relativeparams = (RelativeLayout.LayoutParams) activity.uploadIcon.getLayoutParams();
				// The image fills its parent while that same height is at most the screen width,
				// and is capped at screenWidth beyond it; with screenWidth 720, a height of 548
				// gives MATCH_PARENT and 800 gives 720.
				if (CommonUtil.dpToPx(244.0F) + (1 * activity.headerOffset) <= Youku.screenWidth)
					relativeparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				else
					relativeparams.height = Youku.screenWidth;
				relativeparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				activity.uploadIcon.setLayoutParams(relativeparams);
			}
		}
	}

	final Activity_Space_Mine_New activity;
}
