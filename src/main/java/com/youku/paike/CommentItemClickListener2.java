/*
 * Opens a context menu for a tapped comment and records the tapped row in selectedPosition, which
 * the later delete reads.
 */
package com.youku.paike;

import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.model.UserProfile;

final class CommentItemClickListener2 implements AdapterView.OnItemClickListener {
    final Activity_Message_Comment activity;

    CommentItemClickListener2(Activity_Message_Comment activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
        // List position 0 is skipped and later positions are one ahead of dataList, so a tap at 3
        // selects item 2.
        if (position != 0) {
            this.activity.selectedPosition = position - 1;
            UserProfile userProfile = (UserProfile) this.activity.dataList.get(this.activity.selectedPosition);
            // Only status (uid 2) or video (uid 1) comments get a menu. ctype 4 or 5 opens menu 3
            // only when deletable; otherwise a deletable comment gets menu 1 and any other gets
            // menu 2.
            if (userProfile.uid == 2 || userProfile.uid == 1) {
                if (userProfile.getFollowers() == 5 || userProfile.getFollowers() == 4) {
                    if (userProfile.isVerified()) {
                        this.activity.contextMenuType = 3;
                        this.activity.openContextMenu(v);
                    }
                } else if (userProfile.isVerified()) {
                    this.activity.contextMenuType = 1;
                    this.activity.openContextMenu(v);
                } else {
                    this.activity.contextMenuType = 2;
                    this.activity.openContextMenu(v);
                }
            }
        }
    }
}
