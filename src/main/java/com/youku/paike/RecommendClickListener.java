/*
 * Opens Activity_Recommend from the attention-video screen, with no extras.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

class RecommendClickListener implements View.OnClickListener {
	private final Activity_AttentionVideo video;
	
	RecommendClickListener(Activity_AttentionVideo videoView) {
		this.video = videoView;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(video, Activity_Recommend.class);
	    video.startActivity(i);
	}
}
