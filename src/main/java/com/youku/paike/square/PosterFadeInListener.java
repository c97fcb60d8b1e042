/*
 * Animation listener that makes the activity's placeholderImage visible both when the animation
 * starts and when it ends, so the image stays shown throughout. A repeat does nothing, and a null
 * image is skipped.
 */
package com.youku.paike.square;

import android.view.View;
import android.view.animation.Animation;

final class PosterFadeInListener
	implements android.view.animation.Animation.AnimationListener
{
	final Activity_Block_Square activity;

	PosterFadeInListener(Activity_Block_Square activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		if (activity.placeholderImage != null)
			activity.placeholderImage.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{}

	@Override
	public final void onAnimationStart(Animation animation)
	{
		if (activity.placeholderImage != null)
			activity.placeholderImage.setVisibility(View.VISIBLE);
	}
}
