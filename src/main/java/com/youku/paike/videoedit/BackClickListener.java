/*
 * Routes a click on its view to the edit activity's onBackPressed, so the button behaves like the
 * back key.
 */
package com.youku.paike.videoedit;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final ActivityVideoEdit activity;

    BackClickListener(ActivityVideoEdit inActivity) {
        activity = inActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

}
