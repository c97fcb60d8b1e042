/*
 * Opens a user's space screen when a row of the Sina friend list is tapped.
 */
package com.youku.paike;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.model.MediaSelection;

final class SinaFriendItemClickListener implements AdapterView.OnItemClickListener {
	final Activity_More_Search_Friend_Sina activity;

	SinaFriendItemClickListener(Activity_More_Search_Friend_Sina sina) {
		activity = sina;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		// The tapped index is used directly as the index into the pager's item list.
		MediaSelection selection = (MediaSelection) activity.getPager().getItems()
				.get(i);
		// Only items whose position field equals 1 react, and a null or empty key also stops the
		// launch, so the space screen always gets a non-empty uid.
		if (selection.position != 1) {
			return;
		} else {
			String uid = selection.media.getKey();
			if (!TextUtils.isEmpty(uid)) {
				Intent intent = new Intent(activity,
						Activity_Space_Mine_New.class);
				intent.putExtra("uid", uid);
				activity.startActivity(intent);
				return;
			}
		}
	}
}
