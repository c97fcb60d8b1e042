/*
 * Holds references to the views of one comment row, from the avatar and name through the content,
 * divider and like icon.
 */
package com.youku.paike.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CommentViewHolder {
    public ImageView avatarImage;
    public TextView nameText;
    public TextView replyText;
    public TextView timeText;
    public TextView contentText;
    public View divider;
    public ImageView likeIcon;
}
