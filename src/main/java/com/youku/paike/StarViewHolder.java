/*
 * Caches a star cell's avatar and name views so getView can reuse them without looking them up
 * again.
 */
package com.youku.paike;

import android.widget.ImageView;
import android.widget.TextView;

final class StarViewHolder {
    ImageView avatar;
    TextView name;
}
