package com.youku.paike;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * When the animation ends, the bar is pinned below the screen with a negative bottom margin of
 * bottomOffset, so the hidden position stays after the animation finishes.
 */
final class BottomBarHideListener implements Animation.AnimationListener {
    final TabMain tabMain;

    BottomBarHideListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        tabMain.hidingBottomBar = false;
        tabMain.showingBottomBar = false;
        RelativeLayout.LayoutParams bottomBarLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                tabMain.bottomBar.getHeight());
        bottomBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBarLp.bottomMargin = (-tabMain.bottomOffset);
        tabMain.bottomBar.setLayoutParams(bottomBarLp);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Both flags are true while this runs, so TabMainHandler ignores messages 10, 11 and 12
        // until the end.
        tabMain.hidingBottomBar = true;
        tabMain.showingBottomBar = true;
    }
}
