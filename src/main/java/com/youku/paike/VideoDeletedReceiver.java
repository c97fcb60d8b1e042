/*
 * Drops every list item whose video key equals the broadcast vid, then refreshes the adapter once.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.youku.paike.model.PublishDraft;

final class VideoDeletedReceiver extends BroadcastReceiver {

	VideoDeletedReceiver(Activity_Space_Mine_New activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context cntext, Intent intent) {
		String vid = intent.getStringExtra("vid");
		if (!TextUtils.isEmpty(vid)) {
			// The loop runs from the end so a removal does not shift indices still to be visited,
			// which lets it remove several matches. Every item is cast to PublishDraft.
			for (int i = activity.getPager().getItems().size() - 1; i >= 0; i--) {
				if (((PublishDraft) activity.getPager().getItems().get(i)).video.videoKey.equals(vid))
					activity.getPager().getItems().remove(i);
			}
			activity.getAdapter().notifyDataSetChanged();
		}
	}

	final Activity_Space_Mine_New activity;
}
