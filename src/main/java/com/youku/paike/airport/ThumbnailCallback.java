/*
 * Delivers a thumbnail that finished loading later: it searches the fragment's list for the
 * ImageView tagged with the item's aircraftCode plus the loaded URL, the same tag PlaneListAdapter
 * sets.
 */
package com.youku.paike.airport;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.youku.paike.DrawableCallback;

final class ThumbnailCallback implements DrawableCallback {

	final PlaneListAdapter adapter;
	final AircraftInfo aircraftInfo;

	ThumbnailCallback(PlaneListAdapter target, AircraftInfo aircraftInfo) {
		adapter = target;
		this.aircraftInfo = aircraftInfo;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String url) {
		ImageView thumbnail = (ImageView) adapter.fragment.listView
				.findViewWithTag(aircraftInfo.aircraftCode + url);
		// A null result means no visible row still carries that tag, for example because the row
		// was rebound to another item, so the image is not applied.
		if (thumbnail != null) {
			thumbnail.setImageDrawable(drawable);
			thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
	}
}
