/*
 * Holds the views of one activities row so the adapter can fill them without finding them again.
 */
package com.youku.paike;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ActivityViewHolder extends Object
{
    RelativeLayout layout;
    TextView detail;
    ImageView shot;
    ImageView splitLine;
    TextView title;
}
