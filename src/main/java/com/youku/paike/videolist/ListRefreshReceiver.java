/*
 * Broadcast receiver that keeps the list activity's badge tip in step. An intent whose ClearNumTip
 * extra is true resets the count and redraws the tip. Any other intent broadcasts a refresh of the
 * network list, increments the badge and redraws it, and when no uploads remain it hides the
 * upload icon and, if the activity is resumed on tab 101, switches to tab 100.
 */
package com.youku.paike.videolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.youku.paike.upload.UploadTask;

final class ListRefreshReceiver extends BroadcastReceiver {
    final FragmentActivity_VideoList_Mine activity;

    ListRefreshReceiver(FragmentActivity_VideoList_Mine videocacheactivity) {
        this.activity = videocacheactivity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("ClearNumTip", false)) {
            FragmentActivity_VideoList_Mine.resetBadgeCount(this.activity);
            FragmentActivity_VideoList_Mine.showNumTip(this.activity.tipView, this.activity.tipText, this.activity.badgeCount);
        } else {
            this.activity.sendBroadcast(new Intent("com.youku.paike.videolist.broadcast_refresh_net_list"));
            FragmentActivity_VideoList_Mine videocacheactivity = this.activity;
            // Pre-increment, so the tip shows the new value: a count of 3 becomes 4 and 4 is
            // displayed.
            FragmentActivity_VideoList_Mine.showNumTip(this.activity.tipView, this.activity.tipText, ++this.activity.badgeCount);
            if (UploadTask.getAllUploads().size() == 0) {
                FragmentActivity_VideoList_Mine.uploadIcon.setVisibility(View.INVISIBLE);
                // The tab switch needs both conditions, so a broadcast arriving while the activity
                // is not resumed only hides the icon.
                if (this.activity.currentTab == 101 && this.activity.resumed) {
                    this.activity.switchTab(100, false);
                }
            }
        }
    }
}
