package com.youku.paike.square;

import android.view.View;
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
		// Hides the outgoing poster, then moves to the next index. At the last URL index it
		// wraps to 0, as 2007 does for the incoming poster.
		if (activity.firstPosterImage != null) {
			activity.firstPosterImage.setVisibility(View.GONE);
			if (activity.pendingRefreshes < activity.posterUrls.size() - 1) {
				activity.pendingRefreshes++;
			} else {
				activity.pendingRefreshes = 0;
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
			activity.firstPosterImage.setVisibility(View.VISIBLE);
	}
}
