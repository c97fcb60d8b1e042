package com.youku.paike;

import android.view.View;
import android.view.animation.Animation;

final class AttentionVideoAnimationListener implements Animation.AnimationListener {
    final Activity_AttentionVideo activity;

    AttentionVideoAnimationListener(Activity_AttentionVideo activity) {
        this.activity = activity;
    }

    /**
     * Hides the first poster, then advances to the next or calls allPostersLoaded at the last.
     */
    public final void onAnimationEnd(Animation arg0) {
        this.activity.firstPosterView.setVisibility(View.GONE);
        // With an empty list size() - 1 is -1, so allPostersLoaded runs.
        if (this.activity.currentPosterIndex < this.activity.posterItems.size() - 1) {
            this.activity.currentPosterIndex++;
        } else {
            this.activity.allPostersLoaded();
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        this.activity.firstPosterView.setVisibility(View.VISIBLE);
    }
}
