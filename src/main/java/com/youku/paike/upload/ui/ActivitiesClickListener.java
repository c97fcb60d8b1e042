/*
 * Opens the activity-picking screen from the upload page, handing it the page's current activities
 * and their count, and waits for a result under request code 3.
 */
package com.youku.paike.upload.ui;

import android.content.Intent;
import android.view.View;

final class ActivitiesClickListener implements View.OnClickListener {
    final ActivityUpload activity;

    ActivitiesClickListener(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.titleInput.clearFocus();
        Intent i = new Intent(this.activity, ActivityUploadActivities.class);
        i.putExtra("activities", this.activity.activities);
        i.putExtra("activities_count", this.activity.activityCount);
        // The picked activities come back through the activity's onActivityResult under request
        // code 3.
        this.activity.startActivityForResult(i, 3);
    }
}
