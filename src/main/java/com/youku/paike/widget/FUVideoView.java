/*
 * Drives a video player widget built from a UVideoView surface, a cover image, a loading spinner
 * and two control sets: controlPart for windowed mode and allControl for fullscreen. Clicks arrive
 * either in onClick or in one of the listener objects chosen by setTouchMode or disableClicks.
 * They lead into play, pause, startPlayback or playUrl, and playUrl is the only path that attaches
 * the media listeners before setting a source. The isStarted, isStopped and isFullScreen flags
 * pick the path and the layout, and toggleFullScreen saves sizes on entry and restores them on
 * exit. While playing, a java.util.Timer runs ProgressTask every 500 ms, and a delayed handler
 * message is posted after each show so a hide can follow.
 */
package com.youku.paike.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.youku.paike.ImageLoader;
import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;
import com.youku.uplayer.Config;
import com.youku.uplayer.m3u8.M3u8Playlist;
import com.youku.uplayer.util.BatteryState;

import java.util.Timer;
import java.util.TimerTask;

public class FUVideoView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * showControls removes any pending message with this id before showing, and play and the tap
     * paths in onClick post it again after hideDelayMillis, so each show starts a fresh 6-second
     * wait.
     */
    private final int hideMessageId = 0x370;
    private final int updateMessageId = 0x3DE;
    private final long hideDelayMillis = 6000L;

    private Context context;
    private LayoutInflater inflater;
    private RelativeLayout rootLayout;
    RelativeLayout playerContainer;
    private RelativeLayout allControl,
                   controlPart,
                   timeLayout,
                   soundLayout;
    ImageView videoShot;
    private ImageView batteryImage;
    UVideoView videoView;
    private SeekBar soundSeekBar;
    SeekBar seekBar;
    private ProgressBar progressBar;
    private Button btnPlay,
                   btnFullscreen,
                   playButton;
    private TextView timeText,
                     fileName;
    private ImageButton soundButton;
    TextView systemHour,
             systemMinute,
             currentTime,
             totalTime;

    private BatteryState batteryState;
    /**
     * The timer and its task are created together by startProgressTimer and cleared together by
     * stopProgressTimer, so both being null means no progress updates are scheduled.
     */
    private Timer 		progressTimer;
    private TimerTask 	progressTimerTask;

    AudioManager audioManager;
    /**
     * currentVolume holds a step of STREAM_MUSIC between 0 and maxVolume; adjustVolume changes it,
     * and entering fullscreen reads it again from the system.
     */
    int currentVolume;
    private int maxVolume;

    private VideoControls callback;

    /**
     * These four sizes are stored when entering fullscreen and read only when leaving;
     * isFullScreen becomes true only in the branch that stores them, so they are always set before
     * they are used.
     */
    private int savedLayoutWidth;
    private int savedLayoutHeight;
    private int savedContainerWidth;
    private int savedContainerHeight;
    boolean isFullScreen = false;

    long lastPosition = 0;
    long videoDuration = 0;
    String videoUrl;
    long seekStartTime = Long.MIN_VALUE;
    long lastSeekTime = 0;
    long lastBufferTime = 0;
    long lastUpdateTime = 0;
    boolean wasPlaying = false;
    /**
     * isStarted is cleared by startPlayback and stopPlayback; together with isStopped and the
     * completion state it picks between resuming, restarting and loading the playlist in onClick.
     */
    boolean isStarted = false;
    boolean isStopped = false;
    boolean isPlayRequested = false;

    /**
     * Every aspect-fit calculation divides by these; setVideoSize keeps only the first pair in
     * which both are nonzero.
     */
    int videoWidth;
    int videoHeight;
    /**
     * The loaded cover; while it is non-null, rotation and fullscreen changes rebuild videoShot's
     * image matrix so the cover keeps filling the container.
     */
    Drawable shotDrawable;

    private final int STATE_IDLE = 0;
    private final int STATE_PREPARING = 1;
    private final int STATE_PLAYING = 2;
    private final int STATE_ENDED = 3;

    /**
     * Passed as the orientation code to adjustLayoutForRotation and reset to 0, with the view's
     * rotation, when fullscreen is left.
     */
    int rotation = 0;
    boolean isCropToFill = false;
    long lastTapTime = 0;
    /**
     * Incremented by each loadCover call, and the new value is handed to that call's loader
     * callback.
     */
    long requestId = 0;

    Handler handler = new PlayerHandler(this);

    /**
     * The four internal media listeners are attached to videoView in playUrl; each is built with a
     * reference to this view.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);

    MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);

    private MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new VideoSizeListener(this);
    
    private View.OnClickListener
        lockClickListener = new ShieldedClickListener(this),
        normalClickListener = new CodingClickListener(this),
        touchClickListener = new FailedClickListener(this),
        pausedClickListener = new PlayQueueTipsClickListener(this),
        disabledClickListener = new PlayFailureClickListener(this);

    /**
     * Listeners supplied from outside; setOnCompletionListener and setOnVideoSizeChangedListener
     * store two of them.
     */
    MediaPlayer.OnPreparedListener onPreparedListener;

    MediaPlayer.OnErrorListener onErrorListener;

    MediaPlayer.OnCompletionListener onCompletionListener;

    MediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;

    public FUVideoView(Context context, AttributeSet attrs) {
    	super(context, attrs);
        init(context);
    }

    public FUVideoView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
        init(context);
    }

    private void showPauseButton() {
    	btnPlay.setBackgroundResource(R.drawable.phone_480_pause);
    	playButton.setBackgroundResource(R.drawable.phone_480_pause);
    }

    /**
     * Only an Activity context has a window here, so with any other context this method and
     * allowScreenOff do nothing.
     */
    private void keepScreenOn() {
        if (context instanceof Activity) {
            ((Activity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * setFlags keeps old bits outside the mask and takes new bits inside it; the inverted flag has
     * that bit at 0, so only keep-screen-on is cleared.
     */
    final void allowScreenOff() {
        if (context instanceof Activity) {
            ((Activity)context).getWindow().setFlags(~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Restarts the source already set on videoView instead of loading a new one; isStarted is
     * cleared, so play will not start the progress timer until the flag is set again.
     */
    private void startPlayback() {
        keepScreenOn();
        isStarted = false;
        showProgress();
        isPlayRequested = true;
        videoView.restart();
        showPauseButton();
    }

    /**
     * Example: pointers at (0,0) and (30,40) give sqrt(900 + 1600) = 50; with fewer than two
     * pointers the result is 0.
     */
    private static float getPinchDistance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        else {
            float xDist = event.getX(0) - event.getX(1);
            float yDist = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(xDist * xDist + yDist * yDist);
        }
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflated without attaching, so that the root is added exactly once by addView below,
        // after every child lookup and after the fullscreen overlay is hidden.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fuvideoview, this, false);

        playerContainer = (RelativeLayout)rootLayout.findViewById(R.id.player_container);
        videoView = (UVideoView)rootLayout.findViewById(R.id.uvideo_view);
        videoShot = (ImageView)rootLayout.findViewById(R.id.img_video_shot);
        videoShot.setScaleType(ImageView.ScaleType.MATRIX);
        progressBar = (ProgressBar)rootLayout.findViewById(R.id.player_progress);

        controlPart = (RelativeLayout)rootLayout.findViewById(R.id.control_part);
        btnPlay = (Button) rootLayout.findViewById(R.id.btn_play);
        btnFullscreen = (Button) rootLayout.findViewById(R.id.btn_player_fullscreen);

        // When the global switch is off the fullscreen button is removed from the layout, so
        // clickFullscreenButton clicks a view that is not shown.
        if (!Youku.fullscreenEnabled) {
            btnFullscreen.setVisibility(View.GONE);
        }

        timeText = (TextView) rootLayout.findViewById(R.id.text_player_time);

        allControl = (RelativeLayout)rootLayout.findViewById(R.id.all_control);
        timeLayout = (RelativeLayout)rootLayout.findViewById(R.id.time_layout);
        soundLayout = (RelativeLayout)rootLayout.findViewById(R.id.sound_layout);
        soundButton = (ImageButton) rootLayout.findViewById(R.id.sound);
        playButton = (Button) rootLayout.findViewById(R.id.play_button);
        
        batteryImage = (ImageView)rootLayout.findViewById(R.id.battery_image);

        seekBar = (SeekBar)rootLayout.findViewById(R.id.seekbar);
        soundSeekBar = (SeekBar)rootLayout.findViewById(R.id.soundseekbar);

        currentTime = (TextView)rootLayout.findViewById(R.id.current_times);
        totalTime = (TextView)rootLayout.findViewById(R.id.total_times);
        currentTime.setText(R.string.current_time_null);
        totalTime.setText(R.string.total_time_null);

        fileName = (TextView)rootLayout.findViewById(R.id.file_name);
        systemHour = (TextView)rootLayout.findViewById(R.id.system_hour);
        systemMinute = (TextView)rootLayout.findViewById(R.id.system_minute);

        allControl.setVisibility(View.GONE);
        addView(rootLayout);

        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);

        soundSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        // The volume bar takes the stream's own number of steps as its maximum, so each bar
        // position is one volume step; the maximum is set before the progress because progress is
        // clamped to the maximum.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        soundSeekBar.setMax(maxVolume);
        soundSeekBar.setProgress(currentVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        // The battery frame's pixel size is what BatteryState is built with; if decoding throws
        // OutOfMemoryError, batteryState stays null and getBatteryState returns null.
        try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.battery_frame);
			Config.player_mode = 0;
			batteryState = new BatteryState(batteryImage, Config.player_mode, b.getWidth(), b.getHeight());
		} catch (OutOfMemoryError e) {
		}
    }

    /**
     * Formats whole seconds as minutes:seconds with minutes not wrapped into hours. Example: 125.7
     * becomes 125, seconds "005" trimmed to "05", minutes "2" padded to "02", giving "02:05"; 3725
     * gives "62:05". Exactly 0 gives an empty string.
     */
    private static String formatTime(double seconds) {
        if (seconds == 0)
        	return "";
        else {
        	String timeStr = "";
        	try {
        		long longSeconds = (long)seconds;
        		// Prefixing "00" and keeping the last two characters pads to two digits: 5 gives
        		// "005" and then "05", 45 gives "0045" and then "45".
        		timeStr = "00" + longSeconds % 60;
        		String minute = "" + longSeconds / 60;
        		if (minute.length() == 1) minute = "0" + minute;
        		timeStr = minute + ":" + timeStr.substring(timeStr.length() - 2, timeStr.length());
        	} catch (Exception e) {
        	}
        	return timeStr;
        }
    }

    /**
     * Loads a new source. The listeners are attached before setVideoPath so the callbacks for this
     * source reach them, and the seek bar is reset to 0 for the new video.
     */
    private void playUrl(String url) {
        keepScreenOn();
        showProgress();
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnVideoSizeChangedListener(sizeChangedListener);
        seekBar.setProgress(0);
        isPlayRequested = true;
        videoView.setVideoPath(url);
        showPauseButton();
    }

    final void adjustLayoutForRotation(int orientation) {
        // Orientations 1 and 2 are quarter turns, so the screen sides swap
        boolean isLandscape = (orientation == 2 || orientation == 1);
        // Nothing is resized until the video size is known; with a 0 width or height the layout
        // and cover matrix stay as they were.
        if (videoWidth > 0 && videoHeight > 0) {
            int width;
            int height;
            if (isLandscape) {
                width = CommonUtil.getScreenHeight(context);
                height = CommonUtil.getScreenWidth(context);
            } else {
                width = CommonUtil.getScreenWidth(context);
                height = CommonUtil.getScreenHeight(context);
            }
            // Fits the video inside the screen box. Example: a 640x360 video on a 720x1280
            // portrait screen gives 720 / 640 * 360 = 405, which fits, so the box becomes 720x405.
            // If the height overflows, the width is fitted to the height instead.
            int scaledHeight = (int)(width / (float)videoWidth * videoHeight);
            if (scaledHeight > height) {
                width = (int)(height / (float)videoHeight * videoWidth);
            } else {
                height = scaledHeight;
            }
            RelativeLayout.LayoutParams params;
            params = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            // In landscape the fitted width ran along the long side, so it is stored back as the
            // height. Example: 640x360 with orientation 1 on 720x1280 fits 1280x720, and the
            // container becomes 720 wide and 1280 high for the rotated view.
            if (isLandscape) {
                params.width = height;
                params.height = width;
            } else {
                params.width = width;
                params.height = height;
            }
            playerContainer.setLayoutParams(params);
            videoView.setDisplaySize(params.width, params.height);
            if (shotDrawable != null) {
                // The cover is first stretched to fill the container and then rotated about the
                // centre. After a quarter turn its sides no longer line up with the box, so the
                // extra scale by width/height and height/width stretches it back over the box.
                Matrix m = new Matrix();
                m.setScale((float)params.width / shotDrawable.getIntrinsicWidth(), (float)params.height / shotDrawable.getIntrinsicHeight());
                switch (orientation) {
                case 1:
                    m.postRotate(-90, params.width / 2.0f, params.height / 2.0f);
                    m.postScale((float)params.width / params.height, (float)params.height / params.width, params.width / 2.0f, params.height / 2.0f);
                    break;
                case 2:
                    m.postRotate(90, params.width / 2.0f, params.height / 2.0f);
                    m.postScale((float)params.width / params.height, (float)params.height / params.width, params.width / 2.0f, params.height / 2.0f);
                    break;
                case 3:
                    m.postRotate(180, params.width / 2.0f, params.height / 2.0f);
                    break;
                }
                if (isCropToFill) {
                    if (isLandscape) {
                        m.postScale(1, (float)(Math.pow(params.width, 3) / Math.pow(params.height, 3) * shotDrawable.getIntrinsicHeight() / shotDrawable.getIntrinsicWidth()), params.width / 2.0f, params.height / 2.0f);
                    } else {
                        m.postScale((float)params.height / params.width * shotDrawable.getIntrinsicWidth() / shotDrawable.getIntrinsicHeight(), 1, params.width / 2.0f, params.height / 2.0f);
                    }
                }
                videoShot.setImageMatrix(m);
            }
        }
    }

    final void hideProgress() {
    	progressBar.setVisibility(View.GONE);
    }

    final void showProgress() {
    	progressBar.setVisibility(View.VISIBLE);
    }

    final void hideControls() {
        controlPart.setVisibility(View.GONE);
        allControl.setVisibility(View.GONE);
    }

    final void showControls() {
        // A pending hide is dropped first so an earlier timeout cannot hide the controls just
        // shown; only the set for the current mode is made visible.
        handler.removeMessages(hideMessageId);
        if (isFullScreen) {
        	allControl.setVisibility(View.VISIBLE);
        } else {
        	controlPart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entering stores this view's and the container's sizes, sizes both to the screen through
     * setControlsLayoutSmall, sets the window fullscreen flag and tells the callback to hide.
     * Leaving undoes each step in turn and shows the controls if the video is not playing.
     */
    final void toggleFullScreen() {
    	if (isFullScreen) {
    		isFullScreen = false;
    		if (rotation != 0) {
    			videoView.resetRotation();
    			rotation = 0;
    		}
    		hideControls();
    		if (context instanceof Activity) {
                ((Activity)context).getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
    		// The container gets its saved size back and the video display size is refitted to it
    		// before this view's own size is restored.
    		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playerContainer.getLayoutParams();
    		params.width = savedContainerWidth;
    		params.height = savedContainerHeight;
    		playerContainer.setLayoutParams(params);
    		updateVideoSize();
    		// Rotation was reset above, so the cover matrix goes back to a plain stretch over the
    		// restored container.
    		if (shotDrawable != null) {
                Matrix m = new Matrix();
                m.setScale((float)params.width / shotDrawable.getIntrinsicWidth(), (float)params.height / shotDrawable.getIntrinsicHeight());
                videoShot.setImageMatrix(m);
            }
	    	params = (RelativeLayout.LayoutParams)getLayoutParams();
	    	params.width = savedLayoutWidth;
	    	params.height = savedLayoutHeight;
	    	setLayoutParams(params);
    		if (callback != null) {
    			callback.show();
    		}
    		if (!videoView.isPlaying()) 
    			showControls();
    	} else {
            // The stream volume may have changed since the bar was last set, so it is read again
            // before the fullscreen controls can show it.
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            soundSeekBar.setProgress(currentVolume);
    		isFullScreen = true;
    		// The sizes must be saved before setControlsLayoutSmall, which writes the screen size
    		// into these same layout params.
    		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
    		savedLayoutWidth = params.width;
    		savedLayoutHeight = params.height;
	    	params = (RelativeLayout.LayoutParams)playerContainer.getLayoutParams();
	    	savedContainerWidth = params.width;
	    	savedContainerHeight = params.height;
			setControlsLayoutSmall();
			if (context instanceof Activity) {
				((Activity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			hideControls();
    		if (callback != null) {
    			callback.hide();
    		}
    	}
	}

	final void resetLayoutToScreen() {
	    // Sizes this view to the whole screen; the container inside it is fitted separately by
	    // adjustLayoutForRotation.
	    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
        params.width = CommonUtil.getScreenWidth(context);
	    params.height = CommonUtil.getScreenHeight(context);
	    setLayoutParams(params);
	}

	final void updateVideoSize() {
	    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playerContainer.getLayoutParams();
	    int width = params.width;
	    int height = params.height;
	    // Aspect-fits the video into the container's current size. Example: a 405x405 box...
	    // rather a 720x405 container with a 480x480 video gives 720 for the height, which
	    // overflows 405, so the width becomes 405 / 480 * 480 = 405 and the display is 405x405.
	    int scaledHeight = (int)(width / (float)videoWidth * videoHeight);
	    if (scaledHeight > height) {
	        width = (int)(height / (float)videoHeight * videoWidth);
	    } else {
	        height = scaledHeight;
	    }
	    videoView.setDisplaySize(width, height);
	}

	final void showPlayButton() {
		btnPlay.setBackgroundResource(R.drawable.phone_480_play);
		playButton.setBackgroundResource(R.drawable.phone_480_play);
	}

	public final void setTimeText(double seconds) {
		timeText.setText(formatTime(seconds));
	}

	/**
	 * Moves the volume one step and clamps it to 0..maxVolume; any other key code writes the
	 * unchanged volume again. Flag 0 asks AudioManager for no volume panel or sound, and the bar
	 * is then synced to the value.
	 */
	public final void adjustVolume(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (currentVolume < maxVolume) {
				currentVolume += 1;
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (currentVolume > 0) {
				currentVolume -= 1;
			}
		}
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
		soundSeekBar.setProgress(currentVolume);
	}

	public final void setVideoSize(int width, int height) {
		// Only the first size with both sides nonzero is kept; later calls are ignored, so a video
		// whose size changes keeps its first size here.
		if (videoWidth == 0 || videoHeight == 0) {
			videoWidth = width;
			videoHeight = height;
		}
	}

	public final void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public final void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
		onVideoSizeChangedListener = listener;
	}

	public final void setFullScreenCallback(VideoControls callback) {
		this.callback = callback;
	}

	public final void setFileName(String title) {
		fileName.setText(title);
	}

	public final void setPlayUrl(String url) {
		videoUrl = url;
	}

	/**
	 * Sizes this view and its container to the cover's aspect ratio and shows the cover. If the
	 * loader returns a drawable at once it is used now; otherwise a placeholder background is
	 * shown and the drawable is handed to CoverImageLoader along with this request's id. An empty
	 * URL changes nothing.
	 */
	public final void loadCover(String coverUrl, final int width, final int height, final int maxHeightDp) {
	    if (!TextUtils.isEmpty(coverUrl)) {
            // Each request gets a new id so that late image callbacks can be told apart
            final long requestId = ++this.requestId;
	        final int videoWidth;
            final int videoHeight;
	        // A missing width or height falls back to a 4:3 ratio so the sizing below never
	        // divides by zero.
	        if (width == 0 || height == 0) {
	            videoWidth = 4;
                videoHeight = 3;
	        } else {
	            videoWidth = width;
	            videoHeight = height;
	        }
	        ImageLoader imageLoader = new ImageLoader();
	        Drawable drawable = imageLoader.loadDrawable(coverUrl, new CoverImageLoader(this, requestId, videoWidth, videoHeight, maxHeightDp));
	        if (drawable == null) {
                if (videoWidth > videoHeight) {
                    float ratio = videoHeight / (float)videoWidth;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playerContainer.getLayoutParams();
                    // Landscape covers take the screen width less two dpToPx(12) margins. Example:
                    // with 24 px margins a 720 px screen gives 672 wide, and a 16:9 ratio of
                    // 0.5625 gives 378 high.
                    params.width = Youku.screenWidth - CommonUtil.dpToPx(12) * 2;
                    params.height = (int)(params.width * ratio);
                    playerContainer.setLayoutParams(params);
                    params = (RelativeLayout.LayoutParams)getLayoutParams();
                    params.width = Youku.screenWidth - CommonUtil.dpToPx(12) * 2;
                    params.height = (int)(params.width * ratio);
                    setLayoutParams(params);
                    videoShot.setBackgroundDrawable(getResources().getDrawable(R.drawable.video137_103));
                } else {
                    float ratio = videoHeight / (float)videoWidth;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playerContainer.getLayoutParams();
                    // Portrait or square covers start at maxHeightDp tall and derive the width
                    // from it, capped at the landscape width. Example: 9:16 (ratio 1.777…) at 300
                    // px high gives 168 wide.
                    params.height = CommonUtil.dpToPx(maxHeightDp);
                    params.width = (int)(params.height / ratio);
                    if (params.width > Youku.screenWidth - CommonUtil.dpToPx(12) * 2) {
                        params.width = Youku.screenWidth - CommonUtil.dpToPx(12) * 2;
                        params.height = (int)(params.width * ratio);
                    }
                    playerContainer.setLayoutParams(params);
                    params = (RelativeLayout.LayoutParams)getLayoutParams();
                    params.height = CommonUtil.dpToPx(maxHeightDp);
                    params.width = (int)(params.height / ratio);
                    if (params.width > Youku.screenWidth - CommonUtil.dpToPx(12) * 2) {
                        params.width = Youku.screenWidth - CommonUtil.dpToPx(12) * 2;
                        params.height = (int)(params.width * ratio);
                    }
                    setLayoutParams(params);
                    videoShot.setBackgroundDrawable(getResources().getDrawable(R.drawable.video137_103));
                }
	        } else {
	            shotDrawable = drawable;
	            if (videoWidth > videoHeight) {
	                float ratio = videoHeight / (float)videoWidth;
	                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playerContainer.getLayoutParams();
	                params.width = Youku.screenWidth - CommonUtil.dpToPx(12) * 2;
	                params.height = (int)(params.width * ratio);
	                playerContainer.setLayoutParams(params);
	                params = (RelativeLayout.LayoutParams)getLayoutParams();
	                params.width = Youku.screenWidth - CommonUtil.dpToPx(12) * 2;
	                params.height = (int)(params.width * ratio);
	                setLayoutParams(params);
	                Matrix m = new Matrix();
                    // The matrix stretches the cover's intrinsic size onto the computed box, with
                    // each axis scaled separately.
                    m.setScale((float)params.width / drawable.getIntrinsicWidth(), (float)params.height / drawable.getIntrinsicHeight());
                    videoShot.setImageMatrix(m);
	                videoShot.setImageDrawable(drawable);
	            } else {
	                float ratio = videoHeight / (float)videoWidth;
	                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)playerContainer.getLayoutParams();
	                params.height = CommonUtil.dpToPx(maxHeightDp);
	                params.width = (int)(params.height / ratio);
	                if (params.width > Youku.screenWidth - CommonUtil.dpToPx(12) * 2) {
	                    params.width = Youku.screenWidth - CommonUtil.dpToPx(12) * 2;
	                    params.height = (int)(params.width * ratio);
	                }
	                playerContainer.setLayoutParams(params);
	                params = (RelativeLayout.LayoutParams)getLayoutParams();
	                params.height = CommonUtil.dpToPx(maxHeightDp);
                    params.width = (int)(params.height / ratio);
                    if (params.width > Youku.screenWidth - CommonUtil.dpToPx(12) * 2) {
                        params.width = Youku.screenWidth - CommonUtil.dpToPx(12) * 2;
                        params.height = (int)(params.width * ratio);
                    }
                    setLayoutParams(params);
                    Matrix m = new Matrix();
                    m.setScale((float)params.width / drawable.getIntrinsicWidth(), (float)params.height / drawable.getIntrinsicHeight());
                    videoShot.setImageMatrix(m);
                    videoShot.setImageDrawable(drawable);
	            }
	        }
	    }
    }

	public final void setLandscape(boolean defaultToLandscape) {
		// Does nothing unless requested and the context is an Activity; equal sides, including an
		// unknown 0x0 size, request portrait.
		if (defaultToLandscape) {
			if (context instanceof Activity) {
				if (videoWidth > videoHeight) {
					((Activity) context)
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					((Activity) context)
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		}
	}

	public final boolean isReady() {
		return videoView.isSuspended();
	}

	public final void play() {
        // An IllegalStateException from start is swallowed, so the steps below still run for a
        // player that is not ready.
        try {
            videoView.start();
        } catch (IllegalStateException e) {
        }

        videoShot.setVisibility(View.GONE);
        showPauseButton();
        keepScreenOn();
        // Posted without clearing earlier messages, so the controls can be hidden hideDelayMillis
        // after this call.
        handler.sendEmptyMessageDelayed(hideMessageId, hideDelayMillis);

        // Progress updates start here only once isStarted is set; until then play only starts the
        // video.
        if (isStarted) {
            startProgressTimer();
        }
	}

	// Chooses which click handler the player views use
	public final void setTouchMode(int touchMode) {
	    // Mode 3 is the only mode that wires playButton and sends all four views to this class's
	    // onClick; any value outside 0–4 removes the listeners from all four views.
	    switch (touchMode) {
	    case 0:
	        rootLayout.setOnClickListener(normalClickListener);
	        btnPlay.setOnClickListener(normalClickListener);
	        btnFullscreen.setOnClickListener(normalClickListener);
	        btnPlay.setOnClickListener(null);
	        break;
        case 1:
            rootLayout.setOnClickListener(touchClickListener);
            btnPlay.setOnClickListener(touchClickListener);
            btnFullscreen.setOnClickListener(touchClickListener);
            btnPlay.setOnClickListener(null);
            break;
        case 2:
            rootLayout.setOnClickListener(pausedClickListener);
            btnPlay.setOnClickListener(pausedClickListener);
            btnFullscreen.setOnClickListener(pausedClickListener);
            btnPlay.setOnClickListener(null);
            break;
        case 3:
        	rootLayout.setOnClickListener(this);
        	btnPlay.setOnClickListener(this);
        	btnFullscreen.setOnClickListener(this);
        	playButton.setOnClickListener(this);
        	break;
        case 4:
            rootLayout.setOnClickListener(lockClickListener);
            btnPlay.setOnClickListener(lockClickListener);
            btnFullscreen.setOnClickListener(lockClickListener);
            btnPlay.setOnClickListener(null);
            break;
        default:
            rootLayout.setOnClickListener(null);
            btnPlay.setOnClickListener(null);
            btnFullscreen.setOnClickListener(null);
            playButton.setOnClickListener(null);
            break;
	    }
	}

	public final void pause() {
        // Clearing isPlayRequested records that the user stopped playback. In fullscreen the
        // progress timer keeps running; otherwise it is stopped. The controls are then shown with
        // no hide timeout, and the screen may turn off again.
        isPlayRequested = false;
        try {
            videoView.pause();
        } catch (IllegalStateException e) {
        }

        if (!isFullScreen) {
            stopProgressTimer();
        }

        showPlayButton();
        allowScreenOff();
        hideProgress();
        showControls();
	}

	public final int getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	public final boolean isPlaying() {
		return videoView.isPlaying();
	}

	public final void setControlsLayoutSmall() {
		// Resizes this view to the screen and refits the container before setting compact margins;
		// setControlsLayoutLarge does the same with wider values, for example 34 dp instead of 5
		// dp before the play button.
		resetLayoutToScreen();
		adjustLayoutForRotation(rotation);
		RelativeLayout.LayoutParams params =
	    		(android.widget.RelativeLayout.LayoutParams) playButton.getLayoutParams();
	    params.leftMargin = CommonUtil.dpToPx(5);
	    playButton.setLayoutParams(params);

	    params = 
	    		(RelativeLayout.LayoutParams) timeLayout.getLayoutParams();
	    params.leftMargin = CommonUtil.dpToPx(5);
	    timeLayout.setLayoutParams(params);

	    params = 
	    		(RelativeLayout.LayoutParams) soundLayout.getLayoutParams();
	    params.rightMargin = CommonUtil.dpToPx(5);
	    soundLayout.setLayoutParams(params);

	    params = (RelativeLayout.LayoutParams) soundSeekBar.getLayoutParams();
	    params.width = CommonUtil.dpToPx(100);
	    soundSeekBar.setLayoutParams(params);

	    params = (RelativeLayout.LayoutParams) soundButton.getLayoutParams();
	    params.rightMargin = CommonUtil.dpToPx(5);
	    soundButton.setLayoutParams(params);

	    params = (RelativeLayout.LayoutParams) fileName.getLayoutParams();
	    params.leftMargin = CommonUtil.dpToPx(10);
	    params.rightMargin = CommonUtil.dpToPx(0);
	    fileName.setLayoutParams(params);
		
	}

	public final void setControlsLayoutLarge() {
		// Same sizing steps as setControlsLayoutSmall, followed by the wider spacing and a 120 dp
		// volume bar.
		resetLayoutToScreen();
		adjustLayoutForRotation(rotation);
		RelativeLayout.LayoutParams params =
	    		(android.widget.RelativeLayout.LayoutParams) playButton.getLayoutParams();
	    params.leftMargin = CommonUtil.dpToPx(34);
	    playButton.setLayoutParams(params);

	    params = 
	    		(RelativeLayout.LayoutParams) timeLayout.getLayoutParams();
	    params.leftMargin = CommonUtil.dpToPx(20);
	    timeLayout.setLayoutParams(params);

	    params = 
	    		(RelativeLayout.LayoutParams) soundLayout.getLayoutParams();
	    params.rightMargin = CommonUtil.dpToPx(15);
	    soundLayout.setLayoutParams(params);

	    params = (RelativeLayout.LayoutParams) soundSeekBar.getLayoutParams();
	    params.width = CommonUtil.dpToPx(120);
	    soundSeekBar.setLayoutParams(params);

	    params = (RelativeLayout.LayoutParams) soundButton.getLayoutParams();
	    params.rightMargin = CommonUtil.dpToPx(8);
	    soundButton.setLayoutParams(params);

	    params = (RelativeLayout.LayoutParams) fileName.getLayoutParams();
	    params.leftMargin = CommonUtil.dpToPx(20);
	    params.rightMargin = CommonUtil.dpToPx(10);
	    fileName.setLayoutParams(params);
	}

	public final BatteryState getBatteryState() {
		return batteryState;
	}

	public final boolean isFullScreen() {
		return isFullScreen;
	}

	public final void startProgressTimer() {
		// The null check stops a second timer from being started. ProgressTask first runs after
		// 100 ms and then every 500 ms on the Timer's own thread, not the UI thread.
		if (progressTimer == null && progressTimerTask == null) {
			progressTimer = new Timer();
            progressTimerTask = new ProgressTask(this);
            progressTimer.schedule(progressTimerTask, 100L, 500L);
		}
	}

	public final void stopProgressTimer() {
		if (progressTimer != null) {
			// A cancelled Timer cannot schedule new tasks, so both fields are set to null and
			// startProgressTimer builds fresh ones.
			progressTimer.cancel();
			progressTimer = null;
		}

		if (progressTimerTask != null) {
			progressTimerTask.cancel();
			progressTimerTask = null;
		}
	}

	public final void clickFullscreenButton() {
		// performClick runs whatever listener setTouchMode or disableClicks last installed on the
		// button.
		btnFullscreen.performClick();
	}

	public final void clickPlayButton() {
		btnPlay.performClick();
	}

	public final void stopPlayback() {
        // Clearing the URI together with isStarted means the next play-button press in onClick
        // goes down the playlist path and calls playUrl again.
        videoView.setVideoURI((Uri) null);
        isStarted = false;
	}

	public final void reattachVideoView() {
	    // Index 0 puts the video surface under the container's other children, such as the cover
	    // and controls, in drawing order.
	    if (playerContainer != null && videoView != null && playerContainer.indexOfChild(videoView) == -1) {
	        playerContainer.addView(videoView, 0);
	    }
	    if (!videoView.isPlaying()) {
	        showControls();
	    }
	}

	@Override
	public void onClick(View view) {
	    // Each case handles one view id; any other id is ignored.
	    switch (view.getId()) {
	    case R.id.player_part:
	    	// In windowed mode a tap while playing toggles controlPart and a tap while paused acts
	    	// as a play-button press. In fullscreen it toggles allControl. A set that is INVISIBLE
	    	// rather than GONE matches neither case, so the tap does nothing.
	    	if (!isFullScreen) {
		    	if (videoView.isPlaying()) {
		    		switch (controlPart.getVisibility()) {
		    		case View.GONE:
		    			showControls();
			            handler.sendEmptyMessageDelayed(hideMessageId, hideDelayMillis);
		    			break;
		    		case View.VISIBLE:
		    			hideControls();
		    			break;
		    		}
		    	} else {
		    		btnPlay.performClick();
		    	}
	    	} else {
	    		switch (allControl.getVisibility()) {
	    		case View.GONE:
	    			showControls();
		            handler.sendEmptyMessageDelayed(hideMessageId, hideDelayMillis);
	    			break;
	    		case View.VISIBLE:
	    			hideControls();
	    			break;
	    		}
	    	}
	    	break;
	    case R.id.btn_play:
	        // Presses are ignored while the video is preparing or unless a callback is set and
	        // reports isShowing.
	        if (!videoView.isPreparing() && callback != null && callback.isShowing()) {
    	        if (videoView.isPlaying()) {
    	            // A pause is taken only after more than 200 ms have passed since lastTapTime.
    	            if (System.currentTimeMillis() > lastTapTime + 200L) {
    	            	videoShot.setVisibility(View.GONE);
    	                pause();
    	            }
    	        } else {
    	            if (!Youku.isConnected) {
    	                Youku.showToastById(R.string.none_network);
    	                break;
    	            }
    	            // A position above 0 means there is something to resume. A new, stopped or
    	            // completed video restarts if it was started, and otherwise loads the built
    	            // playlist. A started, unfinished video just plays. A suspended view is
    	            // resumed first.
    	            if (videoView.getCurrentPosition() > 0) {
    	                play();
    	            } else if (!videoView.isSuspended()) {
    	                if (!isStarted || isStopped || videoView.isCompleted()) {
    	                    if (isStarted) {
    	                        startPlayback();
    	                    } else {
    	                        String buildPlaylist = M3u8Playlist.buildPlaylist();
    	                            if (buildPlaylist != null)
    	                            playUrl(buildPlaylist);
    	                    }
    	                } else {
    	                    play();
    	                }
    	            } else {
    	                isPlayRequested = true;
    	                videoView.resume();
    	                play();
    	                showProgress();
    	            }
    	        }
	        }
	        break;
	    case R.id.btn_player_fullscreen:
	    	// Leaving fullscreen needs no checks. Entering needs the callback to allow it, starts
	    	// playback through the same branches as btn_play if the video is not playing, and then
	    	// toggles.
	    	if (isFullScreen) {
	    		toggleFullScreen();
	    	} else {
	    		if (!videoView.isPreparing() && callback != null && callback.isFullScreen()) {
		    		if (!videoView.isPlaying()) {
			    		if (videoView.getCurrentPosition() > 0) {
			                play();
			    		} else {
			    			if (!videoView.isSuspended()) {
			                    if (!isStarted || isStopped || videoView.isCompleted()) {
			                        if (isStarted) {
			                            startPlayback();
			                        } else {
			                            String buildPlaylist = M3u8Playlist.buildPlaylist();
			                                if (buildPlaylist != null)
			                                playUrl(buildPlaylist);
			                        }
			                    } else {
			                        play();
			                    }
				            } else {
				                isPlayRequested = true;
				                videoView.resume();
				                play();
				                showProgress();
				            }
			    		}
		    		}
		    		toggleFullScreen();
	    		}
	    	}
	        break;
        // The fullscreen play button: with no network it shows a toast and leaves fullscreen. A
        // completed video restarts unless it is preparing, and a paused one is resumed. Pausing
        // uses the same 200 ms window as btn_play.
        case R.id.play_button:
            if (!videoView.isPlaying()) {
                if (!Youku.isConnected) {
                    Youku.showToastById(R.string.none_network);
                    toggleFullScreen();
                } else {
                    if (videoView.isCompleted()) {
                        if (!videoView.isPreparing()) {
                            startPlayback();
                        }
                    } else {
                        isPlayRequested = true;
                        videoView.resume();
                        play();
                    }
                }
            } else {
                if (System.currentTimeMillis() > lastTapTime + 200L) {
                    pause();
                }
            }
            break;
	    }
	}
	
    /**
     * Touch state for onTouch: isTouching marks a single-finger press that may become a tap, and
     * the two distances follow a two-finger pinch.
     */
    private boolean isTouching = false;
    private float pinchStartDistance = 0;
    private float pinchDistance = 0;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Turns a single-finger press and release into a click on the root layout. A second finger
        // cancels the tap and starts tracking the pinch distance. Returning true consumes every
        // event, so the touched view gets no further handling.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP && isTouching) {
            rootLayout.performClick();
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
        }
        // The second finger clears isTouching, so lifting after a pinch does not count as a tap;
        // the start and current distances begin equal.
        if (action == MotionEvent.ACTION_POINTER_2_DOWN) {
            isTouching = false;
            pinchStartDistance = getPinchDistance(event);
            pinchDistance = pinchStartDistance;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            isTouching = true;
        }
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2) {
            pinchDistance = getPinchDistance(event);
        }
        return true;
    }

    public final boolean isStarted() {
        // A video counts as started only when isStarted is set and isStopped is not, so a stopped
        // video reports false even though it once started.
        return isStarted && !isStopped;
    }

	public final void showCover() {
	    videoShot.setVisibility(View.VISIBLE);
	}

    public final void disableClicks() {
        // The root layout and the fullscreen button go to the listener for the disabled state, and
        // the play button is left with no listener.
        rootLayout.setOnClickListener(disabledClickListener);
        btnPlay.setOnClickListener(disabledClickListener);
        btnFullscreen.setOnClickListener(disabledClickListener);
        btnPlay.setOnClickListener(null);
    }
}
