/*
 * Passes the airport animation's finish and error callbacks to the upload page's handler as
 * messages 5 and 6, and UploadHandler answers both by calling openManualFly.
 */
package com.youku.paike.upload.ui;

import com.youku.paike.airport.GifStateListener;

final class UploadAirportCallback implements GifStateListener {
    final ActivityUpload activity;

    UploadAirportCallback(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        this.activity.handler.sendEmptyMessage(5);
    }

    @Override
    public final void onError() {
        this.activity.handler.sendEmptyMessage(6);
    }
}
