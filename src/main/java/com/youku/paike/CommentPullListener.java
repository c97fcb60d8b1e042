/*
 * Maps the pull-to-refresh states of Activity_Message_Comment onto its refreshHeader. Pull start
 * shows the header and pull hide makes it invisible. Release, release-to-refresh, refreshing and
 * reset each switch the header's label. Every callback does nothing while refreshHeader is null,
 * so events before the header exists are ignored.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.widget.pulltorefresh.OnPullListener;

final class CommentPullListener implements OnPullListener {
    final Activity_Message_Comment activity;

    CommentPullListener(Activity_Message_Comment activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullStart() {
        if (this.activity.refreshHeader != null) {
            this.activity.refreshHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPullHide() {
        if (this.activity.refreshHeader != null) {
            // INVISIBLE rather than GONE hides the header but keeps the space it takes in layout.
            this.activity.refreshHeader.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onPullRelease() {
        if (this.activity.refreshHeader != null) {
            // Shown when the pull is released without passing the refresh point.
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
