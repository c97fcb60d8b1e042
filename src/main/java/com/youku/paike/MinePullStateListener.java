package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullEventListener;

final class MinePullStateListener implements OnPullEventListener {

    final Activity_Space_Mine_New activity;

    MinePullStateListener(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }

    /**
     * headerMoved stays true from pull start until pull end. Nothing else here clears it.
     */
    public final void onPullStart() {
        activity.headerMoved = true;
    }

    public final void onPullEnd() {
        activity.headerMoved = false;
    }

}
