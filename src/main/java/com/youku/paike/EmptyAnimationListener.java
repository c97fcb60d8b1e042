/*
 * Animation listener whose start, repeat and end callbacks all do nothing, so attaching it leaves
 * an animation's behaviour unchanged.
 */
package com.youku.paike;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {
    final Activity_WaterFall_Sort sort;

    EmptyAnimationListener(Activity_WaterFall_Sort activityWaterfallSort) {
        sort = activityWaterfallSort;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
