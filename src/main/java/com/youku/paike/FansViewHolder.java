/*
 * Holds one fans row's child views. FansAdapter.initItemView fills it, and getView and the click
 * listeners read it.
 */
package com.youku.paike;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class FansViewHolder {
    ImageView headImage;
    TextView nameText;
    ProgressBar progressBar;
    Button cancelButton;
    Button addButton;
    Button cancelDoubleButton;
    RelativeLayout itemLayout;
    ImageView genderIcon;
}
