/*
 * Keeps nextPosterView visible both when its animation starts and when it ends, so the poster that
 * slid in stays on screen afterwards; repeats change nothing.
 */
package com.youku.paike;

import android.view.View;
import android.view.animation.Animation;

final class AttentionVideoShowAnimationListener implements Animation.AnimationListener {
    final Activity_AttentionVideo activity;

    AttentionVideoShowAnimationListener(Activity_AttentionVideo activity) {
        this.activity = activity;
    }

    public final void onAnimationEnd(Animation animation) {
        this.activity.nextPosterView.setVisibility(View.VISIBLE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        this.activity.nextPosterView.setVisibility(View.VISIBLE);
    }
}
