/*
 * Turns a delete broadcast that carries a non-empty "vid" extra into message 7 on the fragment's
 * handler, where the matching video is removed from the loaded list. Broadcasts without a vid are
 * ignored.
 */
package com.youku.paike.videolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

/*
*  删除接收器
* */
final class DeleteReceiver extends BroadcastReceiver {



    DeleteReceiver(VideoListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final VideoListFragment fragment;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String vid = intent.getStringExtra("vid");
        if (!TextUtils.isEmpty(vid)) {
            // Message.obtain takes a pooled message, and the removal then runs on the handler's
            // looper thread, not inside onReceive.
            Message message = Message.obtain();
            message.what = 7;
            message.obj = vid;
            fragment.handler.sendMessage(message);
        }
    }
}
