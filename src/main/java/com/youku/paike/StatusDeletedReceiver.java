/*
 * Removes a deleted status from the space list when a broadcast carries its statusid, then shows
 * the empty placeholder if nothing is left.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.youku.paike.model.PublishDraft;

final class StatusDeletedReceiver extends BroadcastReceiver {

	StatusDeletedReceiver(Activity_Space_Mine_New activity) {

		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getStringExtra("statusid");
		if (!TextUtils.isEmpty(s)) {
			for (int i = 0; i < activity.getPager().getItems().size(); i++) {
				// Only PublishDraft items are checked, matching the statusid against their title
				// field; the first match is removed and the loop stops.
				if (activity.getPager().getItems().get(i) instanceof PublishDraft && ((PublishDraft) activity.getPager().getItems().get(i)).title.equals(s)) {
					activity.getPager().getItems().remove(i);
					activity.getAdapter().notifyDataSetChanged();
					break;
				}
			}
			// Visibility is set even when nothing matched, so the placeholder follows the current
			// list size.
			if (activity.getPager().getItems().size() == 0)
				activity.emptyPart.setVisibility(View.VISIBLE);
			else
				activity.emptyPart.setVisibility(View.INVISIBLE);
		}
	}

	final Activity_Space_Mine_New activity;
}
