package com.youku.paike.videolist;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View holder for one upload row. The constructor sets nothing, so every view stays null until
 * assigned.
 */
final class UploadItemHolder
{

    public Button actionButton;
    public TextView titleView;
    public ProgressBar progressBar;
    public TextView sizeView;
    public TextView statusView;
    public Button deleteButton;
    public TextView timeView;
    public RelativeLayout container;
    public ImageView thumbnail;
    public ImageView icon;

    UploadItemHolder()
    {
    }
}
