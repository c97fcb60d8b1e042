/*
 * When the hide animation ends, moves the top bar's real layout position up by 44 dp, the same
 * distance the animation slid it, so the laid-out position matches where the bar is drawn. The
 * height is kept from the bar's current height, and the start and repeat callbacks do nothing.
 */
package com.youku.paike.square;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.youku.paike.util.CommonUtil;

final class TopHideAnimationListener implements Animation.AnimationListener {

    final Activity_Block_Square activity;

    TopHideAnimationListener(Activity_Block_Square activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                this.activity.topNavigation.getHeight());
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = -CommonUtil.dpToPx(44.0F);
        this.activity.topNavigation.setLayoutParams(params);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
