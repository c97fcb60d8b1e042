/*
 * On playback completion, posts message 1008 to the activity's controlHandler, with arg1 set to 1
 * if the video view still reports playing and 0 otherwise.
 */
package com.youku.paike.airport;

import android.media.MediaPlayer;
import android.os.Message;

/**
 * 监听播放完成事件的listener
 *
 */
final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final Airport_Detail_Activity activity;

    PlayCompletionListener(final Airport_Detail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        Message msg = new Message();
        msg.what = 1008;
        if (activity.videoView.isPlaying()) {
            msg.arg1 = 1;
        }
        else {
            msg.arg1 = 0;
        }
        activity.controlHandler.sendMessage(msg);
    }
}
