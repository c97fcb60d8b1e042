/*
 * Maps each pull-to-refresh callback onto the activity's header loading layout, skipping every
 * call while that layout is null. Pull start and hide switch it between VISIBLE and INVISIBLE, so
 * it keeps its space; the remaining callbacks each pick the matching header display.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.widget.pulltorefresh.OnPullListener;

final class AttentionVideoPullStateListener implements OnPullListener {
    final Activity_AttentionVideo activity;

    AttentionVideoPullStateListener(Activity_AttentionVideo activity) {
        this.activity = activity;
    }

    public final void onPullStart() {
        if (this.activity.headerLoadingLayout != null) {
            this.activity.headerLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void onPullHide() {
        if (this.activity.headerLoadingLayout != null) {
            this.activity.headerLoadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void onRefreshing() {
        if (this.activity.headerLoadingLayout != null) {
            this.activity.headerLoadingLayout.showRefreshing();
        }
    }

    /**
     * onPullRelease shows the returning-to-pull display, while onReleaseToRefresh shows the
     * release label; these are separate states with separate labels.
     */
    public final void onPullRelease() {
        if (this.activity.headerLoadingLayout != null) {
            this.activity.headerLoadingLayout.showReturningToPull();
        }
    }

    public final void onReleaseToRefresh() {
        if (this.activity.headerLoadingLayout != null) {
            this.activity.headerLoadingLayout.showReleaseLabel();
        }
    }

    public final void onReset() {
        if (this.activity.headerLoadingLayout != null) {
            this.activity.headerLoadingLayout.showPullLabel();
        }
    }
}
