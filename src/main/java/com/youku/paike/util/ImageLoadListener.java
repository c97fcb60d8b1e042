/*
 * Receives a drawable loaded asynchronously for an ImageTransition and sets it as the background
 * of the transition's image view.
 */
package com.youku.paike.util;

import android.graphics.drawable.Drawable;

import com.youku.paike.DrawableCallback;

/**
 * 图片异步加载监听器
 *
 */
final class ImageLoadListener implements DrawableCallback {
	/**
	 * 过渡类
	 */
	final ImageTransition owner;
	
	/**
	 * 构造函数
	 * @param owner 所属的过渡对象
	 */
	ImageLoadListener(final ImageTransition owner) {
		this.owner = owner;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String imgUrl) {
		// Skips null results, and skips the case where TransitionEndListener has already cleared
		// imageView.
		if (drawable != null && owner.imageView != null) {
			owner.imageView.setBackgroundDrawable(drawable);
		}
	}
}
