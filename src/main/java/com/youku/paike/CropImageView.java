/*
 * Shows a bitmap through the zoom-and-pan base view and draws a list of crop highlights over it.
 * Every pan or zoom the base class performs is copied into each highlight's matrix, so the
 * highlights stay fixed to the same part of the image. A touch-down picks the first highlight the
 * hit test accepts; moves then drag or resize it incrementally; release zooms so it fills a
 * comfortable share of the view. keepInside shifts the image when a crop rectangle runs past the
 * view edges.
 */
package com.youku.paike;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class CropImageView extends ImageViewTouchBase {

    /**
     * Highlights are drawn in list order, and on touch-down the first one whose hit test accepts
     * the point becomes active.
     */
    ArrayList<CropHighlight> highlights = new ArrayList<CropHighlight>();
    CropHighlight activeHighlight = null;
    /**
     * Position of the previous touch event; it is reset on every move, so adjust receives only the
     * step since the last event and not the total drag.
     */
    float downX, downY;
    /**
     * Hit-test code from touch-down, passed to adjust on each move so a resize keeps the edge or
     * corner that was grabbed.
     */
    int activeMode;
   
    
    Context context;
    
    public CropImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    private void keepInside(CropHighlight hl) {
        Rect r = hl.cropRect;
        // Each value is the shift needed on that side, or zero: with getLeft() 0 and r.left -20,
        // dx1 is 20 and the image pans right by 20.
        int dx1 = Math.max(0, getLeft() - r.left);
        int dx2 = Math.min(0, getRight() - r.right);
        int dy1 = Math.max(0, getTop() - r.top);
        int dy2 = Math.min(0, getBottom() - r.bottom);

        // If both sides overflow, the left or top shift wins.
        int dx = dx1 != 0 ? dx1 : dx2;
        int dy = dy1 != 0 ? dy1 : dy2;
        if (dx != 0 || dy != 0) {
            translateAndApply(dx, dy);
        }
    }

    private void fitHighlight(CropHighlight hl) {
        Rect r = hl.cropRect;
        float w = r.width();
        float h = r.height();

        // Example: a 600x800 view and a 200x200 crop give wr 3 and hr 4; the smaller ratio times
        // 0.6 is 1.8, multiplied by the current scale.
        float wr = getWidth() / w;
        float hr = getHeight() / h;
        float f = 0.6f;
        float scale = hr < wr ? hr * f : wr * f;

        float cmax = 1;
        // The target never drops below scale 1, so fitting never zooms out past the base fit.
        float targetScale = Math.max(cmax, scale * getScale());

        // Zooms only when the target differs from the current scale by more than 10% of the
        // target: 1.8 against 1 gives 0.44, so it animates.
        if ((Math.abs(targetScale - getScale()) / targetScale) > 0.1) {
            float cx = hl.highlightRect.centerX();
            float cy = hl.highlightRect.centerY();

            float point[] = { cx, cy };
            Matrix m = getImageMatrix();
            m.mapPoints(point);

            zoomAnimated(targetScale, point[0], point[1]);
        }
        keepInside(hl);
    }

    @Override
    protected final void panBy(float dx, float dy) {
        super.panBy(dx, dy);

        // Applies the same translation to each highlight so it moves with the image.
        for (int i = 0; i < highlights.size(); i++) {
            CropHighlight hl = highlights.get(i);
            hl.matrix.postTranslate(dx, dy);
            hl.update();
        }
    }

    @Override
    protected final void zoomAt(float scale, float centerX, float centerY) {
        super.zoomAt(scale, centerX, centerY);

        for (CropHighlight hl : highlights) {
            // After a zoom the whole image matrix is copied instead of composing the scale, since
            // zoomAt may also re-centre.
            hl.matrix.set(getImageMatrix());
            hl.update();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < highlights.size(); i++) {
            CropHighlight hl = highlights.get(i);
            hl.draw(canvas);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The base class has just rebuilt its matrices for the new size; highlights are resynced
        // only once a bitmap exists.
        if (bitmapHolder.getBitmap() != null) {
            for (CropHighlight hl : highlights) {

                hl.matrix.set(getImageMatrix());
                hl.update();

                if (hl.fitOnLayout) {
                    fitHighlight(hl);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // While the context's saving flag is set, every touch is ignored and the method returns
        // false.
        if (!((Activity_Crop_Image) context).saving) {
            switch (event.getAction()) {
            case (MotionEvent.ACTION_DOWN): {
                for (int i = 0; i < highlights.size(); i++) {
                    CropHighlight hl = highlights.get(i);
                    int m = hl.hitTest(event.getX(), event.getY());

                    // 1: nothing hit, 32: inside the highlight (move)
                    if (!(m == 1)) {
                        activeMode = m;
                        activeHighlight = hl;
                        downX = event.getX();
                        downY = event.getY();
                        activeHighlight
                                .setMode((m == 32) ? HighlightMode.Move
                                        : HighlightMode.Grow);
                        // Leaves the search loop only, so one touch never activates two
                        // highlights.
                        break;
                    }
                }
            }
                break;
            case (MotionEvent.ACTION_UP): {
                if (activeHighlight != null) {
                    fitHighlight(activeHighlight);
                    activeHighlight.setMode(HighlightMode.None);
                }
                activeHighlight = null;
            }
                break;
            case (MotionEvent.ACTION_MOVE): {
                if (activeHighlight != null) {
                    activeHighlight.adjust(activeMode,
                            event.getX() - downX,
                            event.getY() - downY);
                    downX = event.getX();
                    downY = event.getY();

                    keepInside(activeHighlight);
                }
            }
                break;
            }

            // After release the image is re-centred; during a drag that only happens at scale 1,
            // so a zoomed image can be panned freely.
            switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                center();
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScale() == 1) {
                    center();
                }
                break;
            }
            // Every event is consumed while not saving, including those that hit no highlight.
            handled = true;
        }
        return handled;
    }
}
