/*
 * Opens Airport_MyVideoList_Activity from the main screen. If throwWindow exists and is showing,
 * it is dismissed first. Unlike the camera button, this adds no extras to the intent.
 */
package com.youku.paike.airport;

import android.content.Intent;
import android.view.View;

final class MyVideoButtonClick implements View.OnClickListener {
    final Airport_Main_Activity activity;

    MyVideoButtonClick(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if ((this.activity.throwWindow != null) && (this.activity.throwWindow.isShowing())) {
            this.activity.throwWindow.dismiss();
        }
        Intent intent = new Intent(this.activity.getApplicationContext(), Airport_MyVideoList_Activity.class);
        this.activity.startActivity(intent);
    }
}
