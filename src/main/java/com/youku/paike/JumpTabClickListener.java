/*
 * Broadcasts to the TabMain action with BROADCAST_TYPE 105 and TYPE_JUMP_INDEX 3, leaving the
 * switch itself to the receiver.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

class JumpTabClickListener implements View.OnClickListener {
	private final Activity_AttentionVideo video;

    JumpTabClickListener(Activity_AttentionVideo videoView) {
    	this.video = videoView;
    }

    @Override
    public void onClick(View v) {
    	Intent intent = new Intent(TabMain.tabMainClassName);
    	intent.putExtra("BROADCAST_TYPE", 105);
    	intent.putExtra("TYPE_JUMP_INDEX", 3);
    	video.sendBroadcast(intent);
    }
}
