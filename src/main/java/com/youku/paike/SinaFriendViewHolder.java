/*
 * Holds the views of one Sina friend row so that SinaFriendListAdapter can bind recycled rows
 * without calling findViewById again.
 */
package com.youku.paike;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class SinaFriendViewHolder {
		ImageView avatar;
		TextView nameText;
		Button addFocusButton;
		Button cancelFocusSingleButton;
		Button cancelFocusDoubleButton;
		Button inviteButton;
		Button alreadyInviteButton;
		ProgressBar progressBar;
	}
