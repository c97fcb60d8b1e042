package com.youku.paike;

import android.support.v4.view.ViewPager;

/**
 * Remembers the guide page shown, so a swipe on the last page can leave the guide.
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final HelpViewPagerActivity activity;

	GuidePageChangeListener(HelpViewPagerActivity activity) {
		this.activity = activity;
	}

	public void onPageSelected(int position) {
		activity.lastPage = position;
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
