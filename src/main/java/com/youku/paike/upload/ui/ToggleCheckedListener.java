/*
 * Keeps the location section in step with its checkbox. Checking it shows the location rows and
 * sets isLocationOpen; unchecking hides them with GONE, so they take no space.
 */
package com.youku.paike.upload.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.youku.paike.x86.R;

final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ActivityUpload activity;

    ToggleCheckedListener(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.locationCheckLayout.setBackgroundResource(R.drawable.bar_bg_up_change);
            this.activity.locationLayout.setVisibility(View.VISIBLE);
            this.activity.isLocationOpen = true;
            return;
        }
        this.activity.locationCheckLayout.setBackgroundResource(R.drawable.bar_bg_single_change);
        this.activity.locationLayout.setVisibility(View.GONE);
        this.activity.isLocationOpen = false;
    }
}
