package com.youku.paike;

import android.view.View;

import com.youku.paike.widget.pulltorefresh.OnPullListener;

/**
 * Forwards each pull state to refreshListener. Each call is skipped while refreshListener is null,
 * so events that arrive before it exists are dropped, not queued.
 */
final class MineLoadingViewListener implements OnPullListener {

    final Activity_Space_Mine_New activity;

    MineLoadingViewListener(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }

    public final void onShow() {
        if (activity.refreshListener != null) {
            activity.refreshListener.setVisibility(View.VISIBLE);
        }
    }

    public final void onHide() {
        if (activity.refreshListener != null) {
            // INVISIBLE keeps the view's layout space while it is hidden.
            activity.refreshListener.setVisibility(View.INVISIBLE);
        }
    }

    public final void onPullToRefresh() {
        if (activity.refreshListener != null) {
            activity.refreshListener.pullToRefresh();
        }
    }

    public final void onReleaseToRefresh() {
        if (activity.refreshListener != null) {
            activity.refreshListener.releaseToRefresh();
        }
    }

    public final void onRefreshing() {
        if (activity.refreshListener != null) {
            activity.refreshListener.refreshing();
        }
    }

    public final void onReset() {
        if (activity.refreshListener != null) {
            activity.refreshListener.reset();
        }
    }
}
