package com.youku.paike.airport;

import com.youku.paike.Youku;
import com.youku.paike.widget.pulltorefresh.OnPullStartListener;
import com.youku.paike.x86.R;

/**
 * Handles pull-to-refresh gestures.
 */
final class PlaneRefreshListener implements OnPullStartListener {

	final PlaneListFragment fragment;

	PlaneRefreshListener(PlaneListFragment target) {
		fragment = target;
	}

	@Override
	public final void onPullStart() {
		if (!Youku.isNetworkAvailable()) {
			Youku.showToastById(R.string.none_network);
			// Whenever no reload starts, onRefreshComplete() is called on the list, as onFinished does after a
			// load.
			fragment.pullRefreshList.onRefreshComplete();
		} else {
			if (!fragment.request.isLoading()) {
				fragment.request.reload();
			} else {
				fragment.pullRefreshList.onRefreshComplete();
			}
		}
	}
}
