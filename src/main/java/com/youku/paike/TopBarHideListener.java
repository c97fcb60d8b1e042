/*
 * Tracks a slide animation on bottomUpPart through TabMain's two bar flags. While the animation
 * runs, hidingBottomBar is true, so TabMainHandler drops bar messages until the animation ends.
 */
package com.youku.paike;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Moves bottomUpPart, not bottomBar. At the end, it pins bottomUpPart below the screen by
 * bottomOffset and sets showingBottomBar true.
 */
final class TopBarHideListener implements Animation.AnimationListener {
    final TabMain tabMain;

    TopBarHideListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        tabMain.hidingBottomBar = false;
        tabMain.showingBottomBar = true;
        // View animations do not move the layout, so without these params the view would snap back
        // to its old position when the animation ends. The width fills the parent and the height
        // stays as it is.
        RelativeLayout.LayoutParams uploadIconLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                tabMain.bottomUpPart.getHeight());
        uploadIconLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        uploadIconLp.bottomMargin = (-tabMain.bottomOffset);
        tabMain.bottomUpPart.setLayoutParams(uploadIconLp);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        tabMain.hidingBottomBar = true;
        tabMain.showingBottomBar = false;
    }
}
