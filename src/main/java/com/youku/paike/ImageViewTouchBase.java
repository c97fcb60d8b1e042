package com.youku.paike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

	// This is the base transformation which is used to show the image
	// initially. The current computation for this shows the image in
	// it's entirety, letterboxing as needed.
	protected Matrix baseMatrix = new Matrix();

	// This is the supplementary transformation which reflects what
	// the user has done in terms of zooming and panning.
	protected Matrix suppMatrix = new Matrix();

	// This is the final matrix which is computed as the concatentation
	// of the base matrix and the supplementary matrix.
	private final Matrix displayMatrix = new Matrix();

	// Temporary buffer used for getting the values from a Matrix.
	private final float[] matrixValues = new float[9];

	// The current bitmap being displayed.
	final protected ImageRotator bitmapHolder = new ImageRotator();
	private BitmapRecycler recycler;

	int viewWidth = -1;
	int viewHeight = -1;
	
	protected Handler handler = new Handler();

	float maxScale;
	private Runnable pendingRunnable = null;

	public ImageViewTouchBase(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	private Matrix computeImageMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	// 定位居中
	protected final void center() {
		if (bitmapHolder.getBitmap() == null) {
			return;
		}

		Matrix m = computeImageMatrix();

		RectF rect = new RectF(0, 0, bitmapHolder.getBitmap().getWidth(),
				bitmapHolder.getBitmap().getHeight());

		m.mapRect(rect);

		float h = rect.height();
		float w = rect.width();

		float deltaX = 0, deltaY = 0;
		int viewHeight = getHeight();
		if (h < viewHeight) {
			deltaY = (viewHeight - h) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = getHeight() - rect.bottom;
		}

		int viewWidth = getWidth();
		if (w < viewWidth) {
			deltaX = (viewWidth - w) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
		}

		panBy(deltaX, deltaY);
		setImageMatrix(computeImageMatrix());
	}

	protected void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	protected void zoomAt(float scale, float x, float y) {
		// Make sure we don't zoom in too far.
		if (scale > maxScale) {
			scale = maxScale;
		}

		float oldScale = getScale();
		float deltaScale = scale / oldScale;

		suppMatrix.postScale(deltaScale, deltaScale, x, y);

		setImageMatrix(computeImageMatrix());

		center();
	}
	
	protected final float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	protected final void translateAndApply(float dx, float dy) {
		panBy(dx, dy);
		setImageMatrix(computeImageMatrix());
	}

	protected final void zoomAnimated(float targetScale, float cx, float cy) {
		float speed = (targetScale - getScale()) / 300f;
		float currentScale = getScale();
		long startTime = System.currentTimeMillis();
		handler.post(new ZoomAnimation(this, startTime, currentScale, speed, cx,
				cy));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			event.startTracking();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;

		// Back while zoomed in resets the zoom instead of leaving
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled() && getScale() > 1f) {
			zoomAt(1f, getWidth() / 2f, getHeight() / 2f);

		} else {
			result = super.onKeyUp(keyCode, event);
		}

		return result;
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		this.viewWidth = (right - left);
		this.viewHeight = (bottom - top);

		if (pendingRunnable != null) {
			Runnable pending = pendingRunnable;
			pendingRunnable = null;
			pending.run();
		}

		if (bitmapHolder.getBitmap() != null) {
			updateBaseMatrix(bitmapHolder, baseMatrix);
			setImageMatrix(computeImageMatrix());
		}
	}
	
	/**
	 * 更新基本Matrix
	 * 
	 * @param bitmapHolder
	 * @param baseMatrix
	 */
	private void updateBaseMatrix(ImageRotator bitmapHolder,
			Matrix baseMatrix) {
		float boxWidth = getWidth();
		float boxHeight = getHeight();

		float imageWidth = bitmapHolder.getDisplayWidth();
		float imageHeight = bitmapHolder.getDisplayHeight();

		float wx, wy;

		baseMatrix.reset();

		float scale = Math.min(
				Math.min(boxWidth / imageWidth, 3.0f),
				Math.min(boxHeight / imageHeight, 3.0f));

		baseMatrix.postConcat(bitmapHolder.getMatrix());

		baseMatrix.postScale(scale, scale);
		wx = (boxWidth - scale
				* imageWidth) / 2;
		wy = (boxHeight - scale
				* imageHeight) / 2;
		baseMatrix.postTranslate(wx, wy);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);

		Drawable d = getDrawable();
		if (d != null) {
			d.setDither(true);
		}

		Bitmap old = bitmapHolder.getBitmap();

		bitmapHolder.setBitmap(bitmap);
		bitmapHolder.reset();

		if (old != null && old != bitmap && recycler != null) {
			BitmapRecycler current = recycler;
		}
	}
}
