/*
 * Holds one network-video row's views; VideoListNetAdapter.initItemView fills it and its getView
 * reads it back.
 */
package com.youku.paike.videolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class NetVideoViewHolder {

    public ImageView shot;

    public TextView title;

    public TextView status;

    public TextView time;

    public TextView playCount;

    public TextView replyCount;

    public TextView commentCount;
    public View playCommentLayout;
    public View locationLayout;

}
