/*
 * Click handler that closes ruleWindow when it exists and is showing. A click while it is null or
 * hidden does nothing.
 */
package com.youku.paike.airport;

import android.view.View;

final class MainPopupCloseClickB implements View.OnClickListener {
    final Airport_Main_Activity activity;

    MainPopupCloseClickB(Airport_Main_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if ((this.activity.ruleWindow != null) && (this.activity.ruleWindow.isShowing())) {
            this.activity.ruleWindow.dismiss();
        }
    }
}
