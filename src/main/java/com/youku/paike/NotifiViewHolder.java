package com.youku.paike;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder of a message notification item
 */
final class NotifiViewHolder {

    /**
     * These fields are filled once per row in initItemView, one for each child view.
     */
    public ImageView avatarView;
    public TextView usernameView;
    public TextView timeView;
    public TextView contentView;
    public ImageView genderView;

}
