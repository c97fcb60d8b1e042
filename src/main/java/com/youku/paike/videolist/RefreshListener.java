/*
 * Starts a reload when the user pulls the liked-videos list, or ends the pull at once when there
 * is no network or a load is already running.
 */
package com.youku.paike.videolist;

import com.youku.paike.Youku;
import com.youku.paike.widget.pulltorefresh.OnPullStartListener;
import com.youku.paike.x86.R;

final class RefreshListener implements OnPullStartListener {
	final LikeListFragment fragment;
	
	RefreshListener(LikeListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPullStart() {
		if (Youku.isNetworkAvailable() == false) {
			Youku.showToastById(R.string.none_network);
			fragment.refreshView.onRefreshComplete();
			return;
		}
		
		if (!fragment.dataSource.isLoading()) {
			fragment.dataSource.reload();
			
		}else{
			fragment.refreshView.onRefreshComplete();
		}
	}
}
