/*
 * Reloads the fragment's list on a refresh broadcast only when the host activity is a ResumeAware
 * in the foreground and no load is running; other broadcasts are dropped, not queued.
 */
package com.youku.paike.airport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.videolist.ResumeAware;

final class RefreshReceiver extends BroadcastReceiver {

	final PlaneListFragment fragment;

	RefreshReceiver(PlaneListFragment target) {
		fragment = target;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (fragment.activity instanceof ResumeAware) {
			if (((ResumeAware) fragment.activity).isForeground()) {
				if (!fragment.request.isLoading()) {
					fragment.request.reload();
				}
			}
		}
	}
}
