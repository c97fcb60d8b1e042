/*
 * Animation listener for TabMain's bottom bar. On start it sets both hidingBottomBar and
 * showingBottomBar to true and pins bottomUpPart to the parent's bottom at full width and its
 * current height. On end it clears both flags, so they are true only while an animation runs.
 */
package com.youku.paike;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class TabMainAnimationListener implements Animation.AnimationListener {

	TabMainAnimationListener(TabMain paramTabMain) {
		this.tabMain = paramTabMain;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		this.tabMain.hidingBottomBar = false;
		this.tabMain.showingBottomBar = false;
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {
		this.tabMain.hidingBottomBar = true;
		this.tabMain.showingBottomBar = true;
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
				-1, this.tabMain.bottomUpPart.getHeight());
		// 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, and the -1 width above is MATCH_PARENT.
		localLayoutParams.addRule(12);
		localLayoutParams.bottomMargin = 0;
		this.tabMain.bottomUpPart.setLayoutParams(localLayoutParams);
	}

	final TabMain tabMain;
}
