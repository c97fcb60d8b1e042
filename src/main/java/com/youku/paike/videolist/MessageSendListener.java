/*
 * Dialog button handler that dismisses the dialog, then posts message 9 carrying the stored text
 * to the owning fragment's handler.
 */
package com.youku.paike.videolist;

import android.content.DialogInterface;
import android.os.Message;

final class MessageSendListener implements DialogInterface.OnClickListener {

    final VideoListFragment owner;
    final String text;

    MessageSendListener(VideoListFragment owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Message.obtain takes a message from the shared pool.
        Message msg = Message.obtain();
        msg.what = 9;
        msg.obj = text;
        owner.handler.sendMessage(msg);
    }

}
