/*
 * Removes the list entry whose title equals the statusid extra and refreshes the adapter. A null
 * or empty id is ignored. Only the first match is removed before returning; if nothing matches,
 * notifyDataSetChanged is not called.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.youku.paike.model.PublishDraft;

final class AttentionVideoStatusRemovedReceiver extends BroadcastReceiver {
    final Activity_AttentionVideo activity;

    AttentionVideoStatusRemovedReceiver(Activity_AttentionVideo activity) {
        this.activity = activity;
    }

    public final void onReceive(Context context, Intent intent) {
        String statusId = intent.getStringExtra("statusid");
        if (!TextUtils.isEmpty(statusId)) {
            for (int i = 0; i < this.activity.getPager().getItems().size(); i++) {
                if (((PublishDraft) this.activity.getPager().getItems().get(i)).title.equals(statusId)) {
                    this.activity.getPager().getItems().remove(i);
                    this.activity.getAdapter().notifyDataSetChanged();
                    return;
                }
            }
        }
    }
}
