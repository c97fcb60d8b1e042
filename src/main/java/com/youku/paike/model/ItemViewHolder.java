/*
 * Holds the check box, thumbnail image and label text of one selectable list item.
 */
package com.youku.paike.model;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
	// checkBox
	public CheckBox checkBox;
	// thumbnail
	public ImageView thumbnail;
	// label
	public TextView label;
}
