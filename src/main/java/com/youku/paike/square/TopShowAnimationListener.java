/*
 * Before the show animation plays, sets the top bar's top margin back to 0, undoing the -44 dp
 * applied after hiding, so the slide from -44 dp ends at the bar's real position. The other
 * callbacks do nothing.
 */
package com.youku.paike.square;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class TopShowAnimationListener implements Animation.AnimationListener {

    final Activity_Block_Square activity;

    TopShowAnimationListener(Activity_Block_Square activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                this.activity.topNavigation.getHeight());
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = 0;
        this.activity.topNavigation.setLayoutParams(params);
    }
}
