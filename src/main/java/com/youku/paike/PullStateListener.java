/*
 * Passes each pull-to-refresh state to the mention page's refreshHeader. A pull start shows the
 * header, hide makes it invisible, and release, release-to-refresh, refreshing and reset each
 * switch its label.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.widget.pulltorefresh.OnPullListener;

/**
 * Mirrors the pull states onto the mention page's own refreshHeader.
 */
final class PullStateListener implements OnPullListener {
    final Activity_Message_At activity;

    PullStateListener(Activity_Message_At activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullStart() {
        // Every callback checks refreshHeader for null, so a state that arrives while the header
        // is unset is dropped.
        if (this.activity.refreshHeader != null) {
            this.activity.refreshHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPullHide() {
        if (this.activity.refreshHeader != null) {
            // INVISIBLE rather than GONE keeps the header's space in the layout.
            this.activity.refreshHeader.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onPullRelease() {
        if (this.activity.refreshHeader != null) {
            this.activity.refreshHeader.showReturningToPull();
        }
    }

    @Override
    public final void onReleaseToRefresh() {
        if (this.activity.refreshHeader != null) {
            this.activity.refreshHeader.showReleaseLabel();
        }
    }

    @Override
    public final void onRefreshing() {
        if (this.activity.refreshHeader != null) {
            this.activity.refreshHeader.showRefreshing();
        }
    }

    @Override
    public final void onReset() {
        if (this.activity.refreshHeader != null) {
            this.activity.refreshHeader.showPullLabel();
        }
    }
}
