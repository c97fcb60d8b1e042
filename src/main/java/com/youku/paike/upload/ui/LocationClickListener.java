/*
 * Opens the location settings screen, passing the page's saved location list, chosen place name,
 * on/off switch, coordinates and paging state, and waits for its result under request code 4.
 */
package com.youku.paike.upload.ui;

import android.content.Intent;
import android.view.View;

final class LocationClickListener implements View.OnClickListener {
    final ActivityUpload activity;

    LocationClickListener(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.titleInput.clearFocus();
        Intent i = new Intent(this.activity.getApplicationContext(), ActivityUploadLocationSetting.class);
        i.putParcelableArrayListExtra("locationList", this.activity.savedLocations);
        i.putExtra("locationName", this.activity.locationName);
        i.putExtra("isOpenLocation", this.activity.isLocationOpen);
        // The key names differ from the fields: locationStatus goes out as totalNumberPage and
        // pendingFlag as isFetching. UploadHandler fills both from the location task's total and
        // busy flag.
        i.putExtra("totalNumberPage", this.activity.locationStatus);
        i.putExtra("isFetching", this.activity.pendingFlag);
        i.putExtra("latitude", this.activity.latitude);
        i.putExtra("longitude", this.activity.longitude);
        i.putExtra("pg", this.activity.locationPage);
        this.activity.startActivityForResult(i, 4);
    }
}
