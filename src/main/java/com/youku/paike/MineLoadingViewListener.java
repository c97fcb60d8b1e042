/*
 * Turns the pull-to-refresh callbacks into display states on the activity's refresh header.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.widget.pulltorefresh.OnPullListener;

final class MineLoadingViewListener implements OnPullListener {

    final Activity_Space_Mine_New activity;

    MineLoadingViewListener(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }

    public final void onPullStart() {
        // Every callback checks refreshHeader for null, so pull events before the header exists do
        // no harm.
        if (activity.refreshHeader != null) {
            activity.refreshHeader.setVisibility(View.VISIBLE);
        }
    }

    public final void onPullHide() {
        if (activity.refreshHeader != null) {
            activity.refreshHeader.setVisibility(View.INVISIBLE);
        }
    }

    public final void onPullRelease() {
        if (activity.refreshHeader != null) {
            // After release, the header shows the returning-to-pull state.
            activity.refreshHeader.showReturningToPull();
        }
    }

    public final void onReleaseToRefresh() {
        if (activity.refreshHeader != null) {
            activity.refreshHeader.showReleaseLabel();
        }
    }

    public final void onRefreshing() {
        if (activity.refreshHeader != null) {
            activity.refreshHeader.showRefreshing();
        }
    }

    public final void onReset() {
        if (activity.refreshHeader != null) {
            // A reset puts the header back on its initial pull label.
            activity.refreshHeader.showPullLabel();
        }
    }
}
