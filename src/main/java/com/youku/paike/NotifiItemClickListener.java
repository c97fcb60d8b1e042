/*
 * Opens the screen a tapped notification points to, chosen by the notification type stored in the
 * VideoMeta width field. Types 1 and 7 open another user's profile, 2 and 3 open the profile for
 * the uid stored in AppPrefs, 4 and 5 open a URL, and 6 opens a video's detail screen. Other types
 * do nothing. Each branch that reads an id or URL from the item does nothing when that value is
 * empty.
 */
package com.youku.paike;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.model.VideoMeta;
import com.youku.paike.prefs.AppPrefs;

final class NotifiItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_Message_Notifi activity;

    NotifiItemClickListener(Activity_Message_Notifi activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
        // Position 0 is ignored and later positions are one ahead of dataList, so a tap at 2 reads
        // item 1.
        if (position != 0) {
            Intent intent;
            int clickArea = position - 1;
            int type = ((VideoMeta) this.activity.dataList.get(clickArea)).getWidth();
            if (type == 1) {
                // Type 1 takes the user id from the title field.
                String uid = ((VideoMeta) this.activity.dataList.get(clickArea)).getTitle();
                if (!TextUtils.isEmpty(uid)) {
                    intent = new Intent(this.activity, Activity_Space_Mine_New.class);
                    intent.putExtra("uid", uid);
                    this.activity.startActivity(intent);
                }
            } else if (type == 2 || type == 3) {
                intent = new Intent(this.activity, Activity_Space_Mine_New.class);
                // Types 2 and 3 ignore the item's fields and use the uid preference instead.
                intent.putExtra("uid", AppPrefs.getStringPref("uid"));
                this.activity.startActivity(intent);
            } else if (type == 5) {
                if (!TextUtils.isEmpty(((VideoMeta) this.activity.dataList.get(clickArea)).getCategory())) {
                    Activity_Message_Notifi.openUrl(this.activity, ((VideoMeta) this.activity.dataList.get(clickArea)).getCategory());
                }
            } else if (type == 4) {
                if (!TextUtils.isEmpty(((VideoMeta) this.activity.dataList.get(clickArea)).getCategory())) {
                    Activity_Message_Notifi.openUrl(this.activity, ((VideoMeta) this.activity.dataList.get(clickArea)).getCategory());
                }
            } else if (type == 6) {
                // Type 6 takes the video id from the location field.
                String vid = ((VideoMeta) this.activity.dataList.get(clickArea)).getLocation();
                if (!TextUtils.isEmpty(vid)) {
                    intent = new Intent(this.activity, Activity_VideoInfo.class);
                    intent.putExtra("vid", vid);
                    this.activity.startActivity(intent);
                }
            } else if (type == 7) {
                // Type 7 reads the user id from the channel field, not from title as type 1 does.
                String uid = ((VideoMeta) this.activity.dataList.get(clickArea)).getChannel();
                if (!TextUtils.isEmpty(uid)) {
                    intent = new Intent(this.activity, Activity_Space_Mine_New.class);
                    intent.putExtra("uid", uid);
                    this.activity.startActivity(intent);
                }
            }
        }
    }
}
