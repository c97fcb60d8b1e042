/*
 * Removes every list entry whose video key equals the vid extra, then refreshes the adapter once.
 * A null or empty vid does nothing; otherwise notifyDataSetChanged runs even when nothing matched.
 * For items a, b, b, c and vid b, both b entries go, leaving a, c.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.youku.paike.model.PublishDraft;

final class AttentionVideoVideoRemovedReceiver extends BroadcastReceiver {
    final Activity_AttentionVideo activity;

    AttentionVideoVideoRemovedReceiver(Activity_AttentionVideo activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        String videoId = intent.getStringExtra("vid");
        if (!TextUtils.isEmpty(videoId)) {
            for (int i = 0; i < this.activity.getPager().getItems().size(); i++) {
                if (((PublishDraft) this.activity.getPager().getItems().get(i)).video.videoKey.equals(videoId)) {
                    this.activity.getPager().getItems().remove(i);
                    // 删除后下一项前移到当前位置，需重新检查
                    i--;
                }
            }
            this.activity.getAdapter().notifyDataSetChanged();
        }
    }
}
