/*
 * Starting a pull on the list performs a click on the activity's refresh button, so pull and
 * button share one refresh path.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class VideoInfoRefreshListener implements OnPullStartListener {
	final Activity_VideoInfo activity;

	VideoInfoRefreshListener(final Activity_VideoInfo activity) {
		this.activity = activity;
	}

	public final void onPullStart() {
		this.activity.refreshButton.performClick();
	}
};
