/*
 * UI-thread handler that keeps the search screen's progress bar, search button, busy flag, page
 * index and empty-data tip in step with SearchUsersTask results and with next-page requests.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.x86.R;

final class SearchResultHandler extends Handler {
	final Activity_More_Search_Friend_Youku activity;

	SearchResultHandler(Activity_More_Search_Friend_Youku activity) {
		this.activity = activity;
	}

	// 0: page loaded, 1: load failed, 2: load next page, 3: refresh empty tip
	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 0:
			activity.progressBar.setVisibility(View.GONE);
			activity.adapter.notifyDataSetChanged();
			activity.searchingFlags[0] = false;
			activity.searchButton.setEnabled(true);
			// Chained so the empty-data tip is decided only after the new rows are in friends.
			sendEmptyMessage(3);
			break;
		case 1:
			activity.searchingFlags[0] = false;
			activity.searchButton.setEnabled(true);
			activity.progressBar.setVisibility(View.GONE);
			Activity_More_Search_Friend_Youku localActivity = activity;
			// Undoes the increment from case 2. After a failed load of page 3 the index is back at
			// 2, so the next request asks for page 3 again.
			localActivity.pageIndex -= 1;
			activity.noDataTip.setVisibility(View.GONE);
			Youku.showToastById(R.string.load_error);
			break;
		case 2:
			activity.searchingFlags[0] = true;
			activity.searchButton.setEnabled(false);
			activity.progressBar.setVisibility(View.VISIBLE);
			Activity_More_Search_Friend_Youku localActivity1 = activity;
			localActivity1.pageIndex += 1;
			Activity_More_Search_Friend_Youku.startSearchTask(activity,
					activity.keyword, activity.pageIndex);
			break;
		case 3:
			if (activity.friends.size() == 0) {
				activity.noDataTip.setVisibility(View.VISIBLE);
			} else {
				activity.noDataTip.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}
}
