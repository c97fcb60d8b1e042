package com.youku.paike;

import android.view.View;

/**
 * On click, schedules StarClickRunnable on the activity's handler 300 ms later, which reloads the
 * star pager.
 */
final class StarClickListener implements View.OnClickListener {
    final Activity_Category_Star star;

    StarClickListener(Activity_Category_Star star) {
        this.star = star;
    }

    @Override
    public void onClick(View v) {
        star.handler.postDelayed(new StarClickRunnable(this), 300);
    }
}
