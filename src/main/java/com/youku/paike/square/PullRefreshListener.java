/*
 * Keeps the refresh header in step with the pull view's state: visible while pulling, invisible
 * once hidden, and showing the returning, release, refreshing or pull label as each callback
 * arrives. Every method checks for null because refreshHeader is only created in
 * setupPullToRefresh.
 */
package com.youku.paike.square;

import android.view.View;

import com.youku.paike.widget.pulltorefresh.OnPullListener;

final class PullRefreshListener implements OnPullListener {

    final Activity_Block_Square activity;

    PullRefreshListener(Activity_Block_Square activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullStart() {
        if (activity.refreshHeader != null) {
            activity.refreshHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPullHide() {
        if (activity.refreshHeader != null) {
            activity.refreshHeader.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onPullRelease() {
        if (activity.refreshHeader != null) {
            activity.refreshHeader.showReturningToPull();
        }
    }

    @Override
    public final void onReleaseToRefresh() {
        if (activity.refreshHeader != null) {
            activity.refreshHeader.showReleaseLabel();
        }
    }

    @Override
    public final void onRefreshing() {
        if (activity.refreshHeader != null) {
            activity.refreshHeader.showRefreshing();
        }
    }

    @Override
    public final void onReset() {
        // After a reset the header goes back to the pull label, ready for the next gesture.
        if (activity.refreshHeader != null) {
            activity.refreshHeader.showPullLabel();
        }
    }
}
