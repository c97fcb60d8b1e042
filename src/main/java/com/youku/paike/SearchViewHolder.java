/*
 * Holds a search row's avatar and name views so rebinding skips findViewById.
 */
package com.youku.paike;

import android.widget.ImageView;
import android.widget.TextView;

final class SearchViewHolder {
    public ImageView avatar;
    public TextView nameText;
}
