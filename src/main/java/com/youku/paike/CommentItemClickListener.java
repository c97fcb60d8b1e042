package com.youku.paike;

import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.model.UserProfile;

final class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_Message_At activity;

    CommentItemClickListener(Activity_Message_At activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Position 0 is the refresh header, so list row n is messages[n - 1].
        if (position != 0) {
            this.activity.selectedIndex = position - 1;
            UserProfile item = (UserProfile) this.activity.messages.get(this.activity.selectedIndex);
            // Menu 3 (delete only) for ctype 4 or 5 when deletable; otherwise menu 1 when
            // deletable, 2 when not. Rows with neither a status nor a video open no menu.
            if (item.uid == 2 || item.uid == 1) {
                if (item.getFollowers() == 5 || item.getFollowers() == 4) {
                    if (item.isVerified()) {
                        this.activity.menuType = 3;
                        this.activity.openContextMenu(v);
                    }
                } else if (item.isVerified()) {
                    this.activity.menuType = 1;
                    this.activity.openContextMenu(v);
                } else {
                    this.activity.menuType = 2;
                    this.activity.openContextMenu(v);
                }
            }
        }
    }
}
