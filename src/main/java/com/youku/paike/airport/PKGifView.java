/*
 * setMovieResource decodes the Movie and, when its size and duration are non-zero, posts a
 * ScaleUpdater to run after layout. play then starts drawing, and onDraw keeps invalidating itself
 * and picks the frame from elapsed uptime. The paused flag is what keeps onDraw drawing: play sets
 * it and the end of the loops clears it. playing stays set, so a second play call does nothing.
 * For some device brands and models, or a movie with zero size or duration, play reports onStop
 * and draws nothing.
 */
package com.youku.paike.airport;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.youku.paike.Youku;

/**
 * Plays a Movie decoded from a raw resource once, scaled by scaleX and scaleY. The listener gets
 * progress on each frame and onCompletion when the loops run out.
 */
public class PKGifView extends View {

	/**
	 * 电影
	 */
	private Movie movie;
	/**
	 * 电影动画开始的时间
	 */
	private long startTime;
	/**
	 * GIF时长
	 */
	private long duration;
	/**
	 * 动画重复的次数，负数表示一直播放下去
	 */
	private int loopsLeft = 1;
	boolean paused;
	boolean playing;
	/**
	 * GIF宽度
	 */
	int movieWidth;
	/**
	 * GIF高度
	 */
	int movieHeight;
	/**
	 * x方向缩放倍数
	 */
	float scaleX;
	/**
	 * y方向缩放倍数
	 */
	float scaleY;

	/**
	 * GIF尺寸或时长为0时的标志
	 */
	private boolean finished;
	/**
	 * 生命周期监听器
	 */
	private PlaybackListener movieListener;
	
	
	public PKGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayer();
	}

	public PKGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayer();
	}
	
	private void initLayer() {
        // Forces software rendering on API 14 and up so that Movie.draw runs on a software canvas.
        if (Youku.sdkVersion >= 14) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
	}

	public final void play() {
		
		// finished is set by setMovieResource for a zero width, height or duration; the listener
		// gets onStop and no drawing starts.
		if (finished) {
			if (this.movieListener != null) {
				this.movieListener.onStop();
			}
			
		} else if (Youku.deviceBrand.toLowerCase().contains("moto") || 
				(Youku.deviceBrand.toLowerCase().contains("htc") && Youku.sdkVersion < 14) ||
				Youku.deviceModel.toLowerCase().startsWith("droid")) {
			
            if (this.movieListener != null) {
                this.movieListener.onStop();
            }
		} else if (!paused && !playing) {
			paused = true;
			playing = true;
			if (this.movieListener != null) {
				this.movieListener.onStart();
			}
			invalidate();
		}
	}

	public final void setMovieResource(int movieResource) {
		// The stream is closed in finally even when decoding throws; a failed decode leaves movie
		// null and the size fields unchanged.
		InputStream is = getResources().openRawResource(movieResource);
		try {
			this.movie = Movie.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// ignore
			}
		}

		if (movie != null) {
			movieWidth = movie.width();
			movieHeight = movie.height();
			duration = movie.duration();

			if ((movieWidth == 0) || (movieHeight == 0) || (duration == 0)) {
				finished = true;
			} else {
				// 获得View模式下的尺寸
				post(new ScaleUpdater(this));

			}
		}

	}

	/**
	 * 设置生命周期回调.
	 * 
	 * @param listener
	 *            生命周期监听
	 */
	public final void setMovieListener(PlaybackListener listener) {
		this.movieListener = listener;
	}

	@Override
	protected void onDraw(final Canvas canvas) {

		if (this.paused) {
			long now = SystemClock.uptimeMillis();
			// 第一次加载gif时的开始时间
			if (startTime == 0) { // first time
				startTime = now;
			}

			if (loopsLeft < 0) {
				// infinite
				// 计算当前GIF播放的时间：now-startTime
				// 算出来是几个duration：(now-startTime)/duration
				// 直接取模就是当前时间的播放点
				if ((now - startTime) > duration) {
					startTime += duration;
				}
			} else {
				// Example with duration 2000 and loopsLeft 1: at 2100 ms elapsed, startTime moves
				// up by 2000 and loopsLeft drops to 0, so the last frame is drawn and onCompletion
				// fires.
				if ((now - startTime) > duration) {
					startTime += duration;
					// 没有播放完毕，loopsLeft-1
					loopsLeft--;
				}
				// loopsLeft被内部使用，不能外部设置
				if (loopsLeft == 0) {
					// duration - 1 is the last valid time; this frame is drawn once and no further
					// invalidate is requested.
					movie.setTime((int) duration - 1);
					canvas.scale(this.scaleX, this.scaleY);
					movie.draw(canvas, 0, 0);
					this.paused = false;
					if (this.movieListener != null) {
						this.movieListener.onCompletion();
					}

					return;
				}
			}
			// 得到当前的时时间，对Movie做时间偏移
			int time = (int) ((now - startTime) % duration);
			if (this.movieListener != null) {
				this.movieListener.onPlay(duration, time);
			}
			// 跳转到指定的时间上
			movie.setTime(time);
			canvas.scale(this.scaleX, this.scaleY);
			movie.draw(canvas, 0, 0);

			// Requests the next frame, so drawing goes on as long as paused stays true.
			this.invalidate();
		}
	}
}
