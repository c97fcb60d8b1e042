/*
 * Sends a com.youku.paike.receiver_tabmain_push_activity broadcast with targetIntent set to 40 on
 * each click; the receiver of that action decides what 40 opens.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

final class AttentionVideoPushFrom40Listener implements View.OnClickListener {
    final Activity_AttentionVideo activity;

    AttentionVideoPushFrom40Listener(Activity_AttentionVideo activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("com.youku.paike.receiver_tabmain_push_activity");
        intent.putExtra("targetIntent", 40);
        this.activity.sendBroadcast(intent);
    }
}
