/*
 * Sends a waterfall cache-clear callback to the map home screen: when onCacheClear fires, the
 * stored cell is passed to activity.onItemClick.
 */
package com.youku.paike.lbs;

import com.youku.paike.widget.waterfall.OnCacheClearListener;
import com.youku.paike.widget.waterfall.WaterfallCell;

final class MapItemActionListener implements OnCacheClearListener {

	WaterfallCell item;

	final MapHomeActivity activity;

	public MapItemActionListener(MapHomeActivity activity, WaterfallCell item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onCacheClear() {
		activity.onItemClick(item);
	}

}
