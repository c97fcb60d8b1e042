/*
 * Finishes an ImageTransition when its animation ends: it opens the target activity with no system
 * transition and closes the dialog.
 */
package com.youku.paike.util;

import android.app.Activity;
import android.view.animation.Animation;

/**
 * 过渡IMAGEVIEW过渡完成时的动作类
 *
 */
final class TransitionEndListener implements Animation.AnimationListener {
	/**
	 * 过渡类
	 */
	final ImageTransition owner;
	
	/**
	 * 构造函数
	 * @param owner 所属的过渡对象
	 */
	TransitionEndListener(final ImageTransition owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.context.startActivity(owner.intent);
		// When the activity has a parent, the override is applied to the parent instead.
		if (((Activity) owner.context).getParent() != null)
			((Activity) owner.context).getParent().overridePendingTransition(0, 0);
		else
			((Activity) owner.context).overridePendingTransition(0, 0);
		owner.dialog.dismiss();
		// Clearing dialog and imageView releases the views. A late ImageLoadListener callback then
		// finds imageView null and does nothing.
		owner.dialog = null;
		owner.imageView = null;
		System.gc();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
