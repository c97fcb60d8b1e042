/*
 * Keeps TabMain's two bar flags in step with the bottom bar's slide-in animation and moves the
 * bar's layout back on screen before the animation is drawn.
 */
package com.youku.paike;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class BottomBarShowListener implements Animation.AnimationListener {
    final TabMain tabMain;

    BottomBarShowListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        tabMain.hidingBottomBar = false;
        tabMain.showingBottomBar = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // hidingBottomBar stays true for the whole slide, so TabMainHandler ignores any bar
        // message that arrives while it runs.
        tabMain.hidingBottomBar = true;
        tabMain.showingBottomBar = false;
        // Resetting the bottom margin to 0 undoes the negative margin that BottomBarHideListener
        // sets when it hides the bar. The new params keep the bar's current height.
        RelativeLayout.LayoutParams bottomBarLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                tabMain.bottomBar.getHeight());
        bottomBarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBarLp.bottomMargin = 0;
        tabMain.bottomBar.setLayoutParams(bottomBarLp);
    }
}
