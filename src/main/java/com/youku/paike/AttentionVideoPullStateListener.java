package com.youku.paike;

import android.view.View;

import com.youku.paike.widget.pulltorefresh.OnPullListener;

/**
 * Forwards pull-to-refresh states to headerLoadingLayout; while it is null, every call does
 * nothing.
 */
final class AttentionVideoPullStateListener implements OnPullListener {
    final Activity_AttentionVideo activity;

    AttentionVideoPullStateListener(Activity_AttentionVideo activity) {
        this.activity = activity;
    }

    public final void showHeader() {
        if (this.activity.headerLoadingLayout != null) {
            this.activity.headerLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * INVISIBLE keeps the header's space, so hiding it does not move the content.
     */
    public final void hideHeader() {
        if (this.activity.headerLoadingLayout != null) {
            this.activity.headerLoadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void onRefreshStart() {
        if (this.activity.headerLoadingLayout != null) {
            this.activity.headerLoadingLayout.start();
        }
    }

    public final void onRefreshStop() {
        if (this.activity.headerLoadingLayout != null) {
            this.activity.headerLoadingLayout.stop();
        }
    }

    public final void onPulling() {
        if (this.activity.headerLoadingLayout != null) {
            this.activity.headerLoadingLayout.pulling();
        }
    }

    public final void onReset() {
        if (this.activity.headerLoadingLayout != null) {
            this.activity.headerLoadingLayout.reset();
        }
    }
}
