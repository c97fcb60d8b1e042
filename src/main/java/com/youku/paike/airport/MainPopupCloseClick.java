/*
 * Click handler that closes noneWindow when it exists and is showing. A click while it is null or
 * hidden does nothing.
 */
package com.youku.paike.airport;

import android.view.View;

final class MainPopupCloseClick implements View.OnClickListener {
    final Airport_Main_Activity activity;

    MainPopupCloseClick(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if ((this.activity.noneWindow != null) && (this.activity.noneWindow.isShowing())) {
            this.activity.noneWindow.dismiss();
        }
    }
}
