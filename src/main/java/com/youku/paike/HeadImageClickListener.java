/*
 * On a tap of the own space background image, records click statistics, sets menuType to 1 and
 * opens the context menu for that view, which getView registered before attaching this listener.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

final class HeadImageClickListener implements View.OnClickListener{
	final SpaceTimelineAdapter adapter;
	HeadImageClickListener(SpaceTimelineAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {

		ClickStats.recordClick();
		ClickStats.recordPageClick();
		StatsTracker.getInstance().logSpaceBackgroundClick(adapter.activity);
		adapter.activity.menuType = 1;
		adapter.activity.openContextMenu(view);
	}

}
