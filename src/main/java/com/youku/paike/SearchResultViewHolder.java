/*
 * Plain field holder for one search result row's avatar, name, action buttons and progress bar. It
 * has no behaviour of its own.
 */
package com.youku.paike;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class SearchResultViewHolder {
	ImageView avatarView;
	TextView nameView;
	Button addButton;
	Button removeButton;
	Button inviteButton;
	Button followButton;
	Button chatButton;
	ProgressBar progressBar;
}
