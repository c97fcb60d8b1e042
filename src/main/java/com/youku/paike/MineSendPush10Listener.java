/*
 * Sends the tab-main push broadcast with targetIntent 10 when the view it is attached to is
 * clicked. Only the value differs from the listener that sends 20.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

final class MineSendPush10Listener implements View.OnClickListener {

    final Activity_Space_Mine_New activity;

    MineSendPush10Listener(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("com.youku.paike.receiver_tabmain_push_activity");
        intent.putExtra("targetIntent", 10);
        activity.sendBroadcast(intent);
    }

}
