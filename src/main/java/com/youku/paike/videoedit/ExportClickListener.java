package com.youku.paike.videoedit;

import android.view.View;

/**
 * Handle all export button click actions.
 * 
 */
final class ExportClickListener implements View.OnClickListener {

    final ActivityVideoEdit activity;

    ExportClickListener(ActivityVideoEdit db) {
        activity = db;
    }

    @Override
    public final void onClick(View v) {
        // Submit is disabled before exporting so a second tap cannot start another export. Handler
        // code 3 makes it clickable again.
        activity.videoView.pause();
        activity.submitButton.setClickable(false);
        activity.playButton.setVisibility(View.VISIBLE);
        if (activity.isClipped) {
            // The clipped output goes on to the upload screen only when prepareClip returns true.
            if (ActivityVideoEdit.prepareClip(activity)) {
                ActivityVideoEdit.startUpload(activity, activity.outputPath);
            }
        } else {
            ActivityVideoEdit.startUpload(activity, activity.videoPath);
        }
    }
}
