/*
 * When a pull-to-refresh starts on the Tencent list, it calls loadData if no pager exists yet, and
 * otherwise reloads the existing pager.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class TencentRefreshListener implements OnPullStartListener {
	final Activity_More_Search_Friend_Tencent activity;
	
	TencentRefreshListener(Activity_More_Search_Friend_Tencent activity) {
		this.activity= activity;
	}

	@Override
	public void onPullStart() {
		if (activity.getPager()==null) {
			activity.loadData();
		}else {
			activity.getPager().reload();
		}
	}
}
