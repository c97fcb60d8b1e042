/*
 * Click handler that flips the location switch based on isLocationOpen, updating the background,
 * the rows and the flag itself, and then setting the checkbox to match.
 */
package com.youku.paike.upload.ui;

import android.view.View;

import com.youku.paike.x86.R;

final class ToggleClickListener implements View.OnClickListener {
    final ActivityUpload activity;

    ToggleClickListener(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.isLocationOpen) {
            this.activity.locationCheckLayout.setBackgroundResource(R.drawable.bar_bg_single_change);
            this.activity.locationLayout.setVisibility(View.GONE);
            this.activity.isLocationOpen = false;
            // setChecked fires the checkbox's change listener, if one is registered, when the
            // state actually changes, and that listener may repeat these same updates.
            this.activity.locationCheckBox.setChecked(false);
            return;
        }
        this.activity.locationCheckLayout.setBackgroundResource(R.drawable.bar_bg_up_change);
        this.activity.locationLayout.setVisibility(View.VISIBLE);
        this.activity.isLocationOpen = true;
        this.activity.locationCheckBox.setChecked(true);
    }
}
