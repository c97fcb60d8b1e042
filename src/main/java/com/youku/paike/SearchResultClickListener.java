/*
 * Item click handler for the search results that opens Activity_Space_Mine_New for the tapped
 * user. It passes the uid when there is one and otherwise the name.
 */
package com.youku.paike;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.model.MediaItem;

final class SearchResultClickListener implements
		AdapterView.OnItemClickListener {
	final Activity_More_Search_Friend_Youku activity;

	SearchResultClickListener(Activity_More_Search_Friend_Youku activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// The click position indexes activity.friends directly, so that list must hold the rows in
		// the order the list view shows them.
		MediaItem localMediaItem = (MediaItem) activity.friends
				.get(paramInt);
		String uid = localMediaItem.getKey();
		if (!TextUtils.isEmpty(uid)) {
			Intent localIntent2 = new Intent(activity,
					Activity_Space_Mine_New.class);
			localIntent2.putExtra("uid", uid);
			activity.startActivity(localIntent2);
		} else {
			String userName = ((MediaItem) activity.friends
					.get(paramInt)).getName();
			// When both the key and the name are empty, the click does nothing.
			if (!TextUtils.isEmpty(userName)) {
				Intent localIntent1 = new Intent(activity,
						Activity_Space_Mine_New.class);
				localIntent1.putExtra("name", userName);
				activity.startActivity(localIntent1);
			}
		}
	}
}
