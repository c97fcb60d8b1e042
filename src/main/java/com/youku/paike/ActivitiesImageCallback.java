/*
 * Hands a finished image to the row whose ImageView carries the same path as its tag; if no view
 * has that tag any more, the image is dropped.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ActivitiesImageCallback implements DrawableCallback
{

	@Override
	public final void onDrawableLoaded(Drawable drawable, String s)
	{
		ImageView imageview = (ImageView)adapter.activity.listView4.findViewWithTag(s);
		if(imageview != null)
			imageview.setImageDrawable(drawable);
	}

	ActivitiesImageCallback(ActivitiesAdapter activitiesadapter)
	{
		super();
		adapter = activitiesadapter;
	}

	final ActivitiesAdapter adapter;
}
