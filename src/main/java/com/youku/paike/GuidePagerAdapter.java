/*
 * Feeds the guide's prebuilt page views to the ViewPager without creating any views.
 */
package com.youku.paike;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the guide's page views (HelpViewPagerActivity.pageViews), one per page.
 */
final class GuidePagerAdapter extends PagerAdapter {
	final HelpViewPagerActivity activity;

	GuidePagerAdapter(HelpViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return activity.pageViews == null ? 0 : activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) activity.pageViews.get(position);
		// The page view itself is returned as the item key, so isViewFromObject compares identity
		// and destroyItem removes that same view.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
