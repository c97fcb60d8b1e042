/*
 * Animation listener with empty start, repeat and end callbacks; attaching it adds no behaviour to
 * the animation.
 */
package com.youku.paike;

import android.view.animation.Animation;

final class EmptyAnimationListenerAlt implements Animation.AnimationListener {
    final Activity_WaterFall_Sort sort;

    EmptyAnimationListenerAlt(Activity_WaterFall_Sort activityWaterfallSort) {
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
