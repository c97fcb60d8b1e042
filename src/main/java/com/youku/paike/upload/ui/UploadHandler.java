/*
 * Main-thread message handler for the upload page. It re-enables the submit button, reacts to the
 * animation callbacks, and applies location lookup results to the page. Every case works on the
 * activity's fields and views and then returns; unknown codes are ignored.
 */
package com.youku.paike.upload.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class UploadHandler extends Handler {
    final ActivityUpload activity;

    UploadHandler(ActivityUpload activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                this.activity.submitButton.setClickable(true);
                return;
            case 5:
                ActivityUpload.openManualFly(this.activity);
                return;
            case 6:
                ActivityUpload.openManualFly(this.activity);
                return;
            case 200001:
                this.activity.showLocationFailed();
                return;
            case 200002:
                ActivityUpload.showLocationNotOpen(this.activity);
                return;
            case 2500:
                // Message 2500 carries the place name in obj, while the other results are read
                // from locationTask at this moment.
                this.activity.locationName = (String) msg.obj;
                this.activity.locationAddress = this.activity.locationTask.getLocAddress();
                this.activity.locationList = this.activity.locationTask.getResults();
                this.activity.locationStatus = this.activity.locationTask.getTotal();
                this.activity.pendingFlag = this.activity.locationTask.busy;
                // savedLocations keeps the last non-empty list, so an empty lookup does not wipe
                // what LocationClickListener passes on.
                if (this.activity.locationList != null && this.activity.locationList.size() > 0) {
                    this.activity.savedLocations = this.activity.locationList;
                }
                // With location switched off, the result is shown as failed even if a name
                // arrived; with it on, a null or empty name also counts as failure.
                if (this.activity.isLocationOpen) {
                    this.activity.locationNotOpenText.setVisibility(View.GONE);
                    if (this.activity.locationName == null || "".equals(this.activity.locationName)) {
                        this.activity.showLocationFailed();
                        return;
                    } else {
                        this.activity.showLocationSuccess();
                        return;
                    }
                } else {
                    this.activity.showLocationFailed();
                    return;
                }
            case 2501:
                this.activity.showLocationFailed();
                return;
            default:
                return;
        }
    }
}
