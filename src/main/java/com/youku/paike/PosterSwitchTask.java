/*
 * Timer tick for the carousel: posts message 600 to the activity's handler, so the slide animation
 * runs on the handler's thread and not on the timer thread.
 */
package com.youku.paike;

import java.util.TimerTask;

class PosterSwitchTask extends TimerTask {
	final Activity_AttentionVideo video;

    PosterSwitchTask(Activity_AttentionVideo videoView) {
    	this.video = videoView;
    }

    @Override
    public void run() {
    	video.handler.sendEmptyMessage(600);
    }
}
