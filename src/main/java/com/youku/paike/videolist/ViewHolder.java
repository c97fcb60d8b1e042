/*
 * Caches the child views of one grid row so getView can skip repeated lookups. Only the fields for
 * the row's view type are set; the rest stay null.
 */
package com.youku.paike.videolist;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表View持有者
 *
 */
final class ViewHolder {
    ViewHolder(VideoGridAdapter owner) {
        this.owner = owner;
    }

    /**
     * 缩略图
     */
    ImageView thumbView;
    /**
     * 上传标签
     */
    ImageView uploadedIcon;
    /**
     * 时长显示
     */
    TextView durationView;
    /**
     * Group date ---day
     */
    TextView dayView;
    /**
     * Group date --- month
     */
    TextView monthView;

    final VideoGridAdapter owner;
}
