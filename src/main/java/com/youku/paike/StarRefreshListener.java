/*
 * On a pull gesture, waits 300 ms through the activity's handler, then lets StarRefreshRunnable
 * reload the pager.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class StarRefreshListener implements OnPullStartListener {
    final Activity_Category_Star star;

    StarRefreshListener(Activity_Category_Star star) {
        this.star = star;
    }

    @Override
    public void onPullStart() {
        star.handler.postDelayed(new StarRefreshRunnable(this), 300);
    }
}
