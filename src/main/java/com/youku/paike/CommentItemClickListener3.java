/*
 * Opens a context menu for a tapped comment row after storing on the activity which row was tapped
 * and which menu type applies. Row 0 is skipped, and row n maps to commentList.entries[n-1].
 */
package com.youku.paike;

import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.model.ContactInfo;

final class CommentItemClickListener3 implements AdapterView.OnItemClickListener {
	final Activity_VideoInfo activity;
	CommentItemClickListener3(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position,
			long arg3) {
		// With 3 entries, positions 1 to 3 pass, while 0 and 4 are ignored.
		if (position != 0 && position < activity.commentList.entries.size()+1) {
			activity.selectedCommentPosition = position;
			// Type 1 is chosen when the viewer owns the video or the comment's company equals the
			// current user id. Any other unverified comment gets type 2, and verified comments
			// open no menu at all.
			if (activity.isOwnVideo && !((ContactInfo) activity.commentList.entries.get(position-1)).verified) {
				activity.contextMenuType = 1;
    			activity.openContextMenu(view);
			} else if (((ContactInfo) activity.commentList.entries.get(position-1)).company.equals(AppConfig.getUserId()) && !((ContactInfo) activity.commentList.entries.get(position-1)).verified) {
				activity.contextMenuType = 1;
    			activity.openContextMenu(view);
			} else if (!((ContactInfo) activity.commentList.entries.get(position-1)).verified) {
				activity.contextMenuType = 2;
				activity.openContextMenu(view);
			}
		}
	}
}
