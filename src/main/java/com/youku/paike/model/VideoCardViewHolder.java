/*
 * Holds public references to the views that make up one video card: the cover area, text labels,
 * action buttons, layout sections and user identity icons. Nothing is assigned here, so each field
 * stays null until the code that builds the card sets it.
 */
package com.youku.paike.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.youku.paike.widget.waterfall.SwitchPicImageView;

public final class VideoCardViewHolder {
    public View overlay;
    public View footer;
    public View coverContainer;
    /**
     * Typed as SwitchPicImageView rather than a plain ImageView, so it must be bound to a view of
     * that class.
     */
    public SwitchPicImageView coverImage;
    public ProgressBar progressBar;
    public TextView dateText;
    public TextView tagText;
    public TextView placeText;
    public TextView distanceText;
    public TextView likeCountText;
    public TextView commentCountText;
    public TextView durationText;
    public TextView moreText;
    public ImageView playIcon;
    public View divider;
    public Button commentButton;
    public Button shareButton;
    public View actionBar;
    public View infoPanel;
    public ImageButton moreButton;
    public View bottomBar;
    public ImageView avatarImage;
    public TextView nameText;
    public TextView subtitleText;
    public ImageView levelIcon;
    public ImageView flagIcon;
    public ImageView vipIcon;
    public ImageView badgeImage;
    public TextView extraText;
    public TextView viewCountText;
    public TextView titleText;
    public View header;
    public ViewGroup container;
    public ImageView tagIcon;
}
