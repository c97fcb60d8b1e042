/*
 * Tracks playback in one state field, so start, seekTo, getCurrentPosition and getDuration act
 * only once the player has prepared. Each open releases any earlier player and prepares a new one
 * asynchronously, attaching the surface if it already exists or later in surfaceCreated. Losing
 * the surface keeps the position and marks the view suspended; resume then reopens the same URI
 * and onPrepared seeks back to that position, though playback waits for a call to start.
 */
package com.youku.paike.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the player library's video view (com.youku.uplayer, used by the widgets under
 * this name), which can't be had: a plain player over android.media.MediaPlayer. A path that is
 * M3U8 text (M3u8Playlist.buildPlaylist) is written to the cache as uplayer.m3u8 and played from
 * there.
 */
public class UVideoView extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

	private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4,
			COMPLETED = 5, SUSPENDED = 6, ERROR = 7;

	private MediaPlayer player;
	private Uri uri;
	private int state = IDLE;
	private int resumePosition;
	private SurfaceHolder holder;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnVideoSizeChangedListener sizeChangedListener;

	public UVideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public UVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setVideoPath(String path) {
		if (path != null && path.startsWith("#EXTM3U")) {
			try {
				File file = new File(getContext().getCacheDir(), "uplayer.m3u8");
				FileOutputStream out = new FileOutputStream(file);
				out.write(path.getBytes("UTF-8"));
				out.close();
				path = file.getAbsolutePath();
			} catch (Exception e) {
				path = null;
			}
		}
		setVideoURI(path == null ? null : Uri.parse(path));
	}

	/** A null URI releases the player and leaves the view idle. */
	public void setVideoURI(Uri uri) {
		this.uri = uri;
		resumePosition = 0;
		open();
	}

	private void open() {
		release();
		if (uri == null) {
			return;
		}
		try {
			player = new MediaPlayer();
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.setOnVideoSizeChangedListener(this);
			player.setDataSource(uri.getScheme() == null || "file".equals(uri.getScheme())
					? uri.getPath() : uri.toString());
			if (holder != null) {
				player.setDisplay(holder);
			}
			state = PREPARING;
			player.prepareAsync();
		} catch (Exception e) {
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		state = IDLE;
	}

	private boolean isReady() {
		return player != null && (state == PREPARED || state == PLAYING || state == PAUSED || state == COMPLETED);
	}

	public void start() {
		if (isReady()) {
			player.start();
			state = PLAYING;
		}
	}

	public void pause() {
		if (state == PLAYING) {
			player.pause();
			state = PAUSED;
		}
	}

	/** Prepares a suspended source again and goes on from where it was. */
	public void resume() {
		if (state == SUSPENDED) {
			open();
		}
	}

	/** Prepares the current source again from the start. */
	public void restart() {
		open();
	}

	/** Ends playback as if the video had reached its end. */
	public void finishPlayback() {
		if (isReady()) {
			if (state == PLAYING) {
				player.pause();
			}
			onCompletion(player);
		}
	}

	public void seekTo(int millis) {
		if (isReady()) {
			player.seekTo(millis);
		}
	}

	public boolean isPlaying() {
		return state == PLAYING;
	}

	public boolean isPreparing() {
		return state == PREPARING;
	}

	public boolean isSuspended() {
		return state == SUSPENDED;
	}

	public boolean isCompleted() {
		return state == COMPLETED;
	}

	public int getCurrentPosition() {
		return isReady() ? player.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return isReady() ? player.getDuration() : 0;
	}

	public void setDisplaySize(int width, int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			params.width = width;
			params.height = height;
			setLayoutParams(params);
		}
		getHolder().setFixedSize(width, height);
	}

	public void resetRotation() {
		setRotation(0);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		completionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		errorListener = listener;
	}

	public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
		sizeChangedListener = listener;
	}

	public void onPrepared(MediaPlayer mp) {
		state = PREPARED;
		if (resumePosition > 0) {
			mp.seekTo(resumePosition);
			resumePosition = 0;
		}
		if (preparedListener != null) {
			preparedListener.onPrepared(mp);
		}
	}

	public void onCompletion(MediaPlayer mp) {
		state = COMPLETED;
		if (completionListener != null) {
			completionListener.onCompletion(mp);
		}
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		state = ERROR;
		return errorListener != null && errorListener.onError(mp, what, extra);
	}

	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		if (sizeChangedListener != null) {
			sizeChangedListener.onVideoSizeChanged(mp, width, height);
		}
	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		holder = surfaceHolder;
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	/** Without a surface the player is let go; resume() picks it up at the same position. */
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		holder = null;
		if (isReady()) {
			int position = player.getCurrentPosition();
			release();
			resumePosition = position;
			state = SUSPENDED;
		}
	}
}
