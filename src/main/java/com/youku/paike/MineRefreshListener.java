/*
 * Turns the start of a pull into a tap on btnRefresh, so pulling runs whatever click listener the
 * refresh button has.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class MineRefreshListener implements OnPullStartListener {

    final Activity_Space_Mine_New activity;

    MineRefreshListener(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }

    public final void onPullStart() {
        activity.btnRefresh.performClick();
    }

}
