/*
 * Holds one recommended-app row's icon and its three text views, so getView does not repeat its
 * findViewById lookups.
 */
package com.youku.paike;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {
    ImageView icon;
    TextView  name;
    TextView  size;
    TextView  explain;
}
