/*
 * Views of one recommend tile, filled by RecommendAdapter.initItemView and read back in getView.
 */
package com.youku.paike;

import android.widget.ImageView;
import android.widget.TextView;

final class RecommendViewHolder {
    ImageView avatar;
    TextView name;
    ImageView video1;
    ImageView video2;
    TextView videoCount;
}
