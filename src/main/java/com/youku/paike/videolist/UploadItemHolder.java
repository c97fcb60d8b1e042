package com.youku.paike.videolist;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views cached in the convertView tag by LocalVideoAdapter.getView, so findViewById runs once
 * per inflated row. Nothing is set on construction, so every view stays null until assigned.
 */
final class UploadItemHolder {

    ImageView thumbnail;
    TextView titleView;
    TextView statusView;
    ProgressBar progressBar;
    Button actionButton;
    Button deleteButton;
    ImageView icon;
    TextView sizeView;
    TextView timeView;
    RelativeLayout container;

}
