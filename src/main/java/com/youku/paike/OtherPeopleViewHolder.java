/*
 * Holds references to one row's views in the other-people list: avatar, cover, three buttons,
 * container, progress bar and title.
 */
package com.youku.paike;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class OtherPeopleViewHolder {
    ImageView avatar;
    Button button1;
    Button button2;
    Button button3;
    ImageView cover;
    RelativeLayout container;
    ProgressBar progress;
    TextView title;
}
