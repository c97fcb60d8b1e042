/*
 * Main-thread handler for the poster carousel. Message 600, sent on each tick by PosterSwitchTask,
 * slides the current poster out and the next one in, wrapping to index 0 after the last. Message
 * 3000 reloads the posters when any exist.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class PosterHandler extends Handler {
	final Activity_AttentionVideo video;

    PosterHandler(Activity_AttentionVideo videoView) {
    	this.video = videoView;
    }

    @Override
    public void handleMessage(Message msg) {
    	switch (msg.what) {
			case 600: {
				// Poster views are found by tag "poster" + index, so they must be built with those
				// tags before the first 600 arrives.
				video.firstPosterView = (ImageView) video.posterContainer.findViewWithTag("poster" + video.currentPosterIndex);
				// Example: with 4 posters and currentPosterIndex 3, selectedIndex becomes 0; at
				// index 1 it becomes 2. Only selectedIndex changes here.
				if (video.currentPosterIndex == video.posterItems.size() - 1)
					video.selectedIndex = 0;
				else 
					video.selectedIndex = video.currentPosterIndex + 1;
				
				video.nextPosterView = (ImageView) video.posterContainer.findViewWithTag("poster" + video.selectedIndex);
				video.firstPosterView.startAnimation(video.posterSlideOutAnimation);
				video.nextPosterView.startAnimation(video.posterSlideInAnimation);
				break;
			}
    		
    		
    		
    		case 3000: {
    			// The size check skips the reload when the poster list is empty.
    			if (video.posterItems.size() > 0)
    				Activity_AttentionVideo.loadPosters(video);
    			break;
    		}
    	}
    }
}
