/*
 * Image view base class that shows a bitmap through a matrix and supports panning, zooming and
 * recentering. The shown matrix is baseMatrix, which fits the bitmap to the view with a scale cap
 * of 3 and centers it, followed by suppMatrix, which holds the user's pans and zooms. getScale
 * reads the zoom from suppMatrix alone. A bitmap set before the view has a width is held as a
 * pending runnable and applied in onLayout. Subclasses override panBy and zoomBy to keep overlays
 * in step with the image.
 */
package com.youku.paike.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.youku.paike.ImageRotator;

public class ImageViewTouchBase extends ImageView {
    protected Matrix baseMatrix = new Matrix();
    protected Matrix suppMatrix = new Matrix();
    /**
     * Reused buffer returned by getImageViewMatrix: callers get the same object each time, and the
     * next call overwrites it.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    float maxZoom;
    /**
     * Set in onLayout and -1 until the first layout. maxZoom divides by these.
     */
    int viewWidth = -1;
    int viewHeight = -1;
    /**
     * Holds the bitmap and rotation currently shown. The field is final, so setBitmapInternal
     * changes its contents, not the object.
     */
    protected final ImageRotator displayedBitmap = new ImageRotator(null);
    private Runnable pendingRunnable = null;
    protected Handler handler = new Handler();
    protected float imageWidth;
    protected float imageHeight;
    private BitmapChangedListener bitmapChangedListener;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override // android.widget.ImageView
    public void setImageBitmap(Bitmap bitmap) {
        setBitmapInternal(bitmap, 0);
    }

    /**
     * Sets the ImageView drawable, enables dithering on it when present, and records the bitmap
     * and rotation in displayedBitmap.
     */
    private void setBitmapInternal(Bitmap bitmap, int rotation) {
        super.setImageBitmap(bitmap);
        Drawable d = getDrawable();
        if (d != null) {
            d.setDither(true);
        }
        Bitmap old = this.displayedBitmap.getBitmap();
        this.displayedBitmap.setBitmap(bitmap);
        this.displayedBitmap.setRotation(rotation);
        if (old != null && old != bitmap && this.bitmapChangedListener != null) {
            BitmapChangedListener bitmapChangedListener2 = this.bitmapChangedListener;
        }
    }

    /**
     * Builds the fit matrix: apply the bitmap's rotation matrix, scale by the smaller of the width
     * and height ratios (each capped at 3), then translate to center. A 540x960 image in a
     * 1080x1920 view gets ratios 2 and 2, scale 2 and offsets 0. A 100x100 image gets ratios 10.8
     * and 19.2, both capped at 3, so it shows at 300x300 with offsets 390 and 810.
     */
    private void getProperBaseMatrix(ImageRotator bitmap, Matrix matrix) {
        float viewWidth2 = getWidth();
        float viewHeight2 = getHeight();
        float w = bitmap.getDisplayWidth();
        float h = bitmap.getDisplayHeight();
        matrix.reset();
        float scale = Math.min(Math.min(viewWidth2 / w, 3.0f), Math.min(viewHeight2 / h, 3.0f));
        matrix.postConcat(bitmap.getMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth2 - (w * scale)) / 2.0f, (viewHeight2 - (h * scale)) / 2.0f);
    }

    private Matrix getImageViewMatrix() {
        this.displayMatrix.set(this.baseMatrix);
        this.displayMatrix.postConcat(this.suppMatrix);
        return this.displayMatrix;
    }

    public final void clearBitmap() {
        setBitmapResetBase(null);
    }

    protected void panBy(float dx, float dy) {
        this.suppMatrix.postTranslate(dx, dy);
    }

    public final void setBitmapResetBase(Bitmap bitmap) {
        if (bitmap != null) {
            this.imageWidth = (float) bitmap.getWidth();
            this.imageHeight = (float) bitmap.getHeight();
        }
        setRotatedBitmap(new ImageRotator(bitmap), true);
    }

    /**
     * The scale argument is an absolute target for suppMatrix, capped at maxZoom; dividing by the
     * current scale turns it into a relative factor. For example, current 2 and target 3 post a
     * factor of 1.5 about the focus point, and center then fixes any gaps.
     */
    protected void zoomBy(float scale, float centerX, float centerY) {
        float f;
        if (scale > this.maxZoom) {
            f = this.maxZoom;
        } else {
            f = scale;
        }
        float scale2 = f / getScale();
        this.suppMatrix.postScale(scale2, scale2, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center();
    }

    public final void setRotatedBitmap(ImageRotator bitmap, boolean resetSupp) {
        if (getWidth() <= 0) {
            // Not laid out yet; apply the bitmap from onLayout.
            this.pendingRunnable = new PendingBitmapSet(this, bitmap, resetSupp);
            return;
        }
        if (bitmap.getBitmap() != null) {
            getProperBaseMatrix(bitmap, this.baseMatrix);
            setBitmapInternal(bitmap.getBitmap(), bitmap.getRotation());
        } else {
            this.baseMatrix.reset();
            setImageBitmap(null);
        }
        // resetSupp drops the user's pan and zoom; passing false keeps them across the bitmap
        // change.
        if (resetSupp) {
            this.suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        // maxZoom is 4 times the larger of the image-to-view ratios, or 1 without a bitmap. For
        // example, a 2000x1000 image in a 1000x1000 view gives max(2, 1) × 4 = 8.
        this.maxZoom = this.displayedBitmap.getBitmap() == null ? 1.0f : Math.max(((float) this.displayedBitmap.getDisplayWidth()) / ((float) this.viewWidth), ((float) this.displayedBitmap.getDisplayHeight()) / ((float) this.viewHeight)) * 4.0f;
    }

    protected final void zoomAnimated(float scale, float centerX, float centerY) {
        // Posts a ZoomAnimationRunnable with the start time, the start scale and the scale change
        // divided by 300 as its step. For example, going from 1 to 2.5 gives 0.005.
        this.handler.post(new ZoomAnimationRunnable(this, System.currentTimeMillis(), getScale(), (scale - getScale()) / 300.0f, centerX, centerY));
    }

    /**
     * Maps the bitmap's unrotated rectangle through the current matrix, then pans so that on each
     * axis the image is centered when smaller than the view, or otherwise shows no gap at an edge.
     * For a view 1000 high, an image 600 high at top 100 gives deltaY (1000 − 600) / 2 − 100 =
     * 100, and an image 1500 high at top 50 gives −50.
     */
    public final void center() {
        float deltaY;
        float deltaX = 0.0f;
        if (this.displayedBitmap.getBitmap() != null) {
            Matrix m = getImageViewMatrix();
            RectF rect = new RectF(0.0f, 0.0f, (float) this.displayedBitmap.getBitmap().getWidth(), (float) this.displayedBitmap.getBitmap().getHeight());
            m.mapRect(rect);
            float height = rect.height();
            float width = rect.width();
            int height2 = getHeight();
            if (height < ((float) height2)) {
                deltaY = (((float) height2) - height) / 2.0f - rect.top;
            } else if (rect.top > 0.0f) {
                deltaY = -rect.top;
            } else if (rect.bottom < ((float) height2)) {
                deltaY = ((float) getHeight()) - rect.bottom;
            } else {
                deltaY = 0.0f;
            }
            int width2 = getWidth();
            if (width < ((float) width2)) {
                deltaX = (((float) width2) - width) / 2.0f - rect.left;
            } else if (rect.left > 0.0f) {
                deltaX = -rect.left;
            } else if (rect.right < ((float) width2)) {
                deltaX = ((float) width2) - rect.right;
            }
            panBy(deltaX, deltaY);
            setImageMatrix(getImageViewMatrix());
        }
    }

    /**
     * Pans and then pushes the matrix at once; panBy on its own only changes suppMatrix.
     */
    protected final void translateBy(float dx, float dy) {
        panBy(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    @Override // android.view.KeyEvent.Callback, android.widget.ImageView
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // A back press with no repeat starts tracking and is consumed, so onKeyUp decides what the
        // press does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override // android.view.KeyEvent.Callback, android.widget.ImageView
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // A tracked, uncanceled back press while zoomed in zooms back to scale 1 about the view
        // center and is consumed. Otherwise the press goes to the default handling.
        if (keyCode != 4 || !event.isTracking() || event.isCanceled() || getScale() <= 1.0f) {
            result = super.onKeyUp(keyCode, event);
        } else {
            zoomBy(1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
            result = true;
        }
        return result;
    }

    @Override // android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Records the view size, runs any bitmap set before layout, then recomputes the fit matrix
        // for the new size. suppMatrix is kept, so the user's zoom survives a relayout.
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = right - left;
        this.viewHeight = bottom - top;
        Runnable r = this.pendingRunnable;
        if (r != null) {
            // Cleared before running so the pending bitmap is applied only once.
            this.pendingRunnable = null;
            r.run();
        }
        if (this.displayedBitmap.getBitmap() != null) {
            getProperBaseMatrix(this.displayedBitmap, this.baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    public final float getScale() {
        // Reads only the x-scale entry of suppMatrix, so 1 means no user zoom whatever the base
        // fit is.
        this.suppMatrix.getValues(this.matrixValues);
        return this.matrixValues[0];
    }
}
