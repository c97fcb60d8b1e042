/*
 * Draws frame resources on a translucent SurfaceView placed above the window, handing the drawing
 * to a GifDrawThread built with this view and its holder. Callers set the frame resource ids, an
 * optional draw size and a GifStateListener. The thread starts from surfaceCreated while running
 * is true, or by a direct startAnimation call. stopAnimation only clears running, which stops a
 * later surfaceCreated from starting a thread. surfaceDestroyed drops the thread reference, so a
 * new thread is built the next time one starts.
 */
package com.youku.paike.airport;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class GifView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	private GifDrawThread animThread = null;
	Paint paint;
	GifStateListener frameListener;

	Canvas canvas = null;
	private int gifWidth = -1;
	private int gifHeight = -1;
	Rect drawRect = null;
	private Drawable background = null;
	Context context = null;
	/**
	 * True by default, so a surface created before any other call starts the animation at once.
	 */
	private boolean running = true;

	private Resources resources;
	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	ArrayList frames = new ArrayList();

	/**
	 * 构造函数1 默认 构造函数.
	 */
	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		// 创建 SurfaceHolder
		initHolder(context);

	}

	/**
	 * 构造函数2.
	 */
	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 创建 SurfaceHolder
		initHolder(context);

	}

	private void initHolder(Context context) {
		holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSLUCENT); // 设置 Surface背景透明
		// 设置生成 界面的 SurfaceView 位置- 与 Activity 同的 Z轴，默认为 false 即为底部
		this.setZOrderOnTop(true); // 表示为 TRUE ,比 Activity界面的 SurfaceView 在其 Z上.
		this.context = context;

		resources = this.context.getResources();

	}

	/**
	 * 启动动画.
	 */
	public final void startAnimation() {
		// A thread is built only when none is held; after surfaceDestroyed clears the reference,
		// the next call builds a fresh one.
		if (animThread == null) {
			animThread = new GifDrawThread(this, holder);
		}
		animThread.start();
	}

	/**
	 * 设置图片尺寸.
	 */
	public final void setGifSize(int w, int h) {
		// A zero or negative width or height is ignored, which leaves drawRect null and the size
		// at -1.
		if (w > 0 && h > 0) {
			this.gifWidth = w;
			this.gifHeight = h;
			drawRect = new Rect();
			drawRect.left = 0;
			drawRect.top = 0;
			// 这个并不代表 View 的尺寸哦~
			drawRect.right = this.gifWidth;
			drawRect.bottom = this.gifHeight;

		}

	}

	/**
	 * 设置 回调.
	 */
	public final void setFrameListener(GifStateListener gl) {
		this.frameListener = gl;
	}

	/**
	 * 加入帧资源.
	 */
	public final void setFrames(int[] res) {
		// Appends to any frames already added, so calling it twice gives both sets in order; a
		// null array throws on length.
		int count = res.length;
		for (int i = 0; i < count; i++) {
			this.frames.add(res[i]);
		}

	}

	public final void stopAnimation() {
		running = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (running) {
			startAnimation();

		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the reference is dropped; nothing in this method signals the running thread to
		// stop.
		animThread = null;
		// 调用 GC
		System.gc();
	}

}
