/*
 * Reloads the liked-videos list when a refresh broadcast arrives, but only if the host activity
 * implements ResumeAware, reports itself in the foreground, and no load is already running.
 */
package com.youku.paike.videolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LikeRefreshReceiver extends BroadcastReceiver {
	final LikeListFragment fragment;

	LikeRefreshReceiver(LikeListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.activity instanceof ResumeAware) {
			if (!((ResumeAware)fragment.activity).isForeground()) {
				return;
			}
		}else {
			return;
		}

		
		if(fragment.dataSource.isLoading()){
			return;
		}
		fragment.dataSource.reload();
		
	}
}
