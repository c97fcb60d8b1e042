/*
 * Turns a pull-to-refresh gesture on the recommended-app list into a reload of the activity's
 * pager.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class PullRefreshListener implements OnPullStartListener {
    final Activity_More_App_Recommend activity;

    PullRefreshListener(Activity_More_App_Recommend activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.getPager().reload();
    }
}
