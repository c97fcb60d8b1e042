/*
 * Keeps oilGaugeGreenImage invisible around an animation on the detail screen. It hides the view
 * when the animation starts and again when it ends, and does nothing on repeat.
 */
package com.youku.paike.airport;

import android.view.View;
import android.view.animation.Animation;

final class ViewHideListener implements Animation.AnimationListener {
    final Airport_Detail_Activity activity;

    ViewHideListener(Airport_Detail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // 4 = View.INVISIBLE
        this.activity.oilGaugeGreenImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Hiding the view at both start and end means it stays invisible afterwards even if
        // something showed it during the run.
        this.activity.oilGaugeGreenImage.setVisibility(View.INVISIBLE);
    }
}
