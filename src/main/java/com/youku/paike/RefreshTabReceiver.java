/*
 * Reacts to a tab-refresh broadcast for the space tab by reloading the header data. Only intents
 * with clickrefresh true and typeTab 3 are handled. The user's own space starts a ProfileLoadTask,
 * another user's space a UserInfoLoadTask, both with isRefresh true so they answer with their
 * refresh codes.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.youku.paike.x86.R;

final class RefreshTabReceiver extends BroadcastReceiver {

	RefreshTabReceiver(Activity_Space_Mine_New activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getExtras() != null
				&& intent.getExtras().getBoolean("clickrefresh")
				&& intent.getExtras().getInt("typeTab") == 3) {
			// Own space reloads the own profile, another user's space reloads that user's info
			if (activity.isMine) {
				if (Youku.isConnected) {
					if (AppConfig.getLoggedIn()) {
						// From API level 11 the task goes on the thread pool explicitly, since
						// execute there runs tasks one at a time on a single thread; older levels
						// use plain execute.
						if (Youku.sdkVersion >= 11) {
							(new ProfileLoadTask(activity, true))
									.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR,
											new Void[0]);
						} else {
							(new ProfileLoadTask(activity, true)).execute(new Void[0]);
						}
						// onRefreshComplete is called right after the task starts, not when it
						// finishes.
						activity.pullListView.onRefreshComplete();
					}
				} else {
					Youku.showToastById(R.string.none_network);
				}
			} else {
				if (Youku.isConnected) {
					if (AppConfig.getLoggedIn()) {
						if (Youku.sdkVersion >= 11) {
							(new UserInfoLoadTask(activity, true))
									.executeOnExecutor(
											AsyncTask.THREAD_POOL_EXECUTOR,
											new Void[0]);
						} else {
							(new UserInfoLoadTask(activity, true)).execute(new Void[0]);
						}
						activity.pullListView.onRefreshComplete();
					} else {
						Youku.showToastById(R.string.none_network);
					}
				}
			}

		}
	}

	final Activity_Space_Mine_New activity;
}
