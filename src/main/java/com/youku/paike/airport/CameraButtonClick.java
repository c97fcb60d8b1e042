/*
 * Opens ActivityCamera from the airport main screen with isFromAeroplane set to true. If
 * throwWindow exists and is showing, it is dismissed first.
 */
package com.youku.paike.airport;

import android.content.Intent;
import android.view.View;

import com.youku.paike.camera.ActivityCamera;

final class CameraButtonClick implements View.OnClickListener {
    final Airport_Main_Activity activity;

    CameraButtonClick(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The null check covers a throwWindow that was never created.
        if ((this.activity.throwWindow != null) && (this.activity.throwWindow.isShowing())) {
            this.activity.throwWindow.dismiss();
        }
        Intent intent = new Intent(this.activity.getApplicationContext(), ActivityCamera.class);
        intent.putExtra("isFromAeroplane", true);
        this.activity.startActivity(intent);
    }
}
