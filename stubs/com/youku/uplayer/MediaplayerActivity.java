package com.youku.uplayer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Stand-in for the player library's full-screen player screen: plays the intent's data URI in a
 * VideoView (android.media.MediaPlayer), titled by the "VIDEO_TITLE_PARAM" extra, and closes when
 * the video ends.
 */
public class MediaplayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("VIDEO_TITLE_PARAM");
		if (title != null) {
			setTitle(title);
		}
		VideoView videoView = new VideoView(this);
		setContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new FinishOnCompletionListener());
		videoView.setVideoURI(getIntent().getData());
		videoView.start();
	}

	final class FinishOnCompletionListener implements MediaPlayer.OnCompletionListener {
		public void onCompletion(MediaPlayer mp) {
			finish();
		}
	}
}
