/*
 * Plain holder of one row's icon, title and thumbnail images and its action button, all public and
 * mutable.
 */
package com.youku.paike;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {

    public ImageView iconView;

    public TextView titleView;

    public ImageView thumbnailView;

    public Button actionButton;
}
