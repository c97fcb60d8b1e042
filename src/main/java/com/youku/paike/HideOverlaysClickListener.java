/*
 * Close control for the poster banner: hides the poster container and its close button, and sets
 * the static Youku.adLoaded flag, which outlives this activity instance.
 */
package com.youku.paike;

import android.view.View;

class HideOverlaysClickListener implements View.OnClickListener {
	final Activity_AttentionVideo video;

    HideOverlaysClickListener(Activity_AttentionVideo videoView) {
    	this.video = videoView;
    }

    @Override
    public void onClick(View v) {
    	video.posterContainer.setVisibility(View.GONE);
    	video.closePosterPart.setVisibility(View.GONE);
    	Youku.adLoaded = true;
    }
}
