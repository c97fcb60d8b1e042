package com.youku.paike.square;

import android.view.animation.Animation;

final class PosterFadeOutListener
	implements android.view.animation.Animation.AnimationListener
{
	final Activity_Block_Square activity;

	PosterFadeOutListener(Activity_Block_Square activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// Hides the outgoing poster, then moves to the next index. At the last URL index,
		// access$6000 is called instead.
		if (activity.firstPosterImage != null) {
			activity.firstPosterImage.setVisibility(8);
			if (activity.pendingRefreshes < activity.posterUrls.size() - 1) {
				activity.pendingRefreshes++;
			} else {
				Activity_Block_Square.access$6000(activity);
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{}

	@Override
	public final void onAnimationStart(Animation animation)
	{
		// The poster is made visible at the start so the fade-out can be seen.
		if (activity.firstPosterImage != null)
			activity.firstPosterImage.setVisibility(0);
	}
}
