/*
 * Starts a pull-to-refresh: a pull with no pager yet runs the initial loadData(), and later pulls
 * reload the existing pager.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class SinaFriendsRefreshListener implements OnPullStartListener {
	final Activity_More_Search_Friend_Sina activity;

	SinaFriendsRefreshListener(Activity_More_Search_Friend_Sina sina) {
		activity = sina;
	}

	@Override
	public final void onPullStart() {
		if (activity.getPager() == null) {
			activity.loadData();
		} else {
			activity.getPager().reload();
		}
	}
}
