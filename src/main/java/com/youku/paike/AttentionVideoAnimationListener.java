package com.youku.paike;

import android.view.View;
import android.view.animation.Animation;

final class AttentionVideoAnimationListener implements Animation.AnimationListener {
    final Activity_AttentionVideo activity;

    AttentionVideoAnimationListener(Activity_AttentionVideo activity) {
        this.activity = activity;
    }

    /**
     * Hides the first poster, then advances to the next, or back to the first after the last
     * (the poster that slid in, as PosterHandler picks it).
     */
    public final void onAnimationEnd(Animation arg0) {
        this.activity.firstPosterView.setVisibility(View.GONE);
        if (this.activity.currentPosterIndex < this.activity.posterItems.size() - 1) {
            this.activity.currentPosterIndex++;
        } else {
            this.activity.currentPosterIndex = 0;
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        this.activity.firstPosterView.setVisibility(View.VISIBLE);
    }
}
