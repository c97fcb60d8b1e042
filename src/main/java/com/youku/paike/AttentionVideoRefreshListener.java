/*
 * Starts a data reload as soon as a pull begins, calling the activity's refreshData each time
 * onPullStart fires.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class AttentionVideoRefreshListener implements OnPullStartListener {
    final Activity_AttentionVideo activity;

    AttentionVideoRefreshListener(Activity_AttentionVideo activity) {
        this.activity = activity;
    }

    public final void onPullStart() {
        this.activity.refreshData();
    }
}
