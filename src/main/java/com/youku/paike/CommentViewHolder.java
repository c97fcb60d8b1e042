package com.youku.paike;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one message row (mentions and comments): the plain part, the quoted source text, and
 * the video card.
 */
final class CommentViewHolder {
	ImageView avatar;
	TextView username;
	TextView time;
	TextView content;
	TextView postFrom;
	TextView contentSrc;
	ImageView videoShot;
	TextView videoTitle;
	TextView videoUser;
	TextView videoPlay;
	TextView videoComment;
	TextView videoForward;
	TextView videoLike;
	ImageView locationIcon;
}
