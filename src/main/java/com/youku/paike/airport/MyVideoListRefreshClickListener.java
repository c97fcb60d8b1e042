/*
 * Click handler on the my-videos page that broadcasts the refresh action when the network is up,
 * and otherwise only shows the no-network toast.
 */
package com.youku.paike.airport;

import android.content.Intent;
import android.view.View;

import com.youku.paike.Youku;
import com.youku.paike.x86.R;

/**
 * 我的乐拍页面，从服务器刷新列表
 */
public final class MyVideoListRefreshClickListener implements View.OnClickListener {
	final Airport_MyVideoList_Activity activity;

	public MyVideoListRefreshClickListener(Airport_MyVideoList_Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		if (!Youku.isNetworkAvailable()) {
			Youku.showToastById(R.string.none_network);
			return;
		}

		// The list itself is refreshed by whichever receiver handles this action.
		Intent intent = new Intent("com.youku.paike.videolist.broadcast_refresh_net_list");
		activity.sendBroadcast(intent);
	}
}
