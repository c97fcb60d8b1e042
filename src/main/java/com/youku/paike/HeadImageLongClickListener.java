/*
 * Long-press counterpart of HeadImageClickListener, with the same steps: click statistics,
 * menuType 1, and the context menu for the pressed view.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

final class HeadImageLongClickListener implements View.OnLongClickListener{
	final SpaceTimelineAdapter adapter;
	HeadImageLongClickListener(SpaceTimelineAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public boolean onLongClick(View view) {

		ClickStats.recordClick();
		ClickStats.recordPageClick();
		StatsTracker.getInstance().logSpaceBackgroundClick(adapter.activity);
		adapter.activity.menuType = 1;
		adapter.activity.openContextMenu(view);
		// Returning true consumes the long press, so the view performs no click after it.
		return true;
	}

}
