/*
 * Image view for the crop screen that draws crop highlight rectangles over a zoomable image and
 * lets the user drag or resize them. It builds on the base class's matrix handling: pans shift
 * each highlight's matrix by the same offset, while zooms and layouts copy the image matrix into
 * it, and onDraw paints every highlight after the image. Touch handling picks a highlight on
 * press, feeds drag distances to it while moving, and on release zooms to fit it and recenters the
 * image. The activity field must hold an Activity_Crop_Image before any touch arrives, because
 * onTouchEvent casts it and reads its busy flag.
 */
package com.youku.paike.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.youku.paike.Activity_Crop_Image;

import java.util.ArrayList;
import java.util.Iterator;

public class CropImageView extends ImageViewTouchBase {
    public Context activity;
    public ArrayList<CropHighlightView> highlights = new ArrayList<>();
    CropHighlightView activeHighlight = null;
    float lastTouchX;
    float lastTouchY;
    int hitMode;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shifts the image so a highlight's drawn rectangle stays within this view's bounds. A
     * positive left or top diff means the rectangle sticks out on that side, and a negative right
     * or bottom diff means it sticks out on the other. For example, getLeft 0 with a rectangle
     * left of -20 gives leftDiff 20, so the image moves right by 20.
     */
    private void keepInside(CropHighlightView hv) {
        Rect viewDrawingRect = hv.drawRect;
        int leftDiff = Math.max(0, getLeft() - viewDrawingRect.left);
        int rightDiff = Math.min(0, getRight() - viewDrawingRect.right);
        int topDiff = Math.max(0, getTop() - viewDrawingRect.top);
        int bottomDiff = Math.min(0, getBottom() - viewDrawingRect.bottom);
        // The left and top corrections win; the right and bottom ones are used only when the left
        // or top side needs none.
        if (leftDiff == 0) {
            leftDiff = rightDiff;
        }
        if (topDiff == 0) {
            topDiff = bottomDiff;
        }
        if (leftDiff != 0 || topDiff != 0) {
            translateBy(leftDiff, topDiff);
        }
    }

    /**
     * Picks a zoom at which the highlight fills 60% of the view in its tighter dimension, never
     * below scale 1. For example, a 1000-wide view, a 200-wide crop and current scale 1 give 5 ×
     * 0.6 = 3, if the height ratio is not smaller.
     */
    private void zoomToFit(CropHighlightView hv) {
        Rect drawClip = hv.drawRect;
        float cropWidth = drawClip.width();
        float cropHeight = drawClip.height();
        float scaleW = getWidth() / cropWidth;
        float scaleH = getHeight() / cropHeight;
        float scale = Math.min(scaleW * 0.6f, scaleH * 0.6f) * getScale();
        scale = Math.max(1.0f, scale);
        // Animates only when the new scale differs from the current one by more than 10% of the
        // new scale. It zooms about the crop center mapped to screen coordinates, and keepInside
        // runs either way.
        if (Math.abs(scale - getScale()) / scale > 0.1d) {
            float[] coordinates = {hv.cropRect.centerX(), hv.cropRect.centerY()};
            getImageMatrix().mapPoints(coordinates);
            zoomAnimated(scale, coordinates[0], coordinates[1]);
        }
        keepInside(hv);
    }

    @Override // com.youku.paike.widget.ImageViewTouchBase
    protected final void panBy(float dx, float dy) {
        super.panBy(dx, dy);
        for (int i = 0; i < this.highlights.size(); i++) {
            CropHighlightView hv = this.highlights.get(i);
            hv.matrix.postTranslate(dx, dy);
            hv.update();
        }
    }

    @Override // com.youku.paike.widget.ImageViewTouchBase
    protected final void zoomBy(float scale, float focusX, float focusY) {
        super.zoomBy(scale, focusX, focusY);
        Iterator<CropHighlightView> it = this.highlights.iterator();
        while (it.hasNext()) {
            CropHighlightView hv = it.next();
            hv.matrix.set(getImageMatrix());
            hv.update();
        }
    }

    public final void addHighlight(CropHighlightView hv) {
        this.highlights.add(hv);
        invalidate();
    }

    public final void removeHighlight(CropHighlightView hv) {
        if (this.highlights.contains(hv)) {
            this.highlights.remove(hv);
        }
        invalidate();
    }

    @Override // android.widget.ImageView, android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < this.highlights.size(); i++) {
            this.highlights.get(i).draw(canvas);
        }
    }

    @Override // com.youku.paike.widget.ImageViewTouchBase, android.view.View
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.displayedBitmap.getBitmap() != null) {
            Iterator<CropHighlightView> it = this.highlights.iterator();
            while (it.hasNext()) {
                CropHighlightView hv = it.next();
                hv.matrix.set(getImageMatrix());
                hv.update();
                if (hv.focused) {
                    zoomToFit(hv);
                }
            }
        }
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        Activity_Crop_Image activity2 = (Activity_Crop_Image) this.activity;
        // While the crop activity is busy, returns false so the touch is not handled.
        if (activity2.busy) {
            return false;
        }
        // Action 0 is MotionEvent.ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
        switch (event.getAction()) {
            case 0:
                // The first highlight in list order whose hit code is not 1 becomes active, and
                // the press point becomes the drag origin.
                for (int i = 0; i < this.highlights.size(); i++) {
                    CropHighlightView hv = this.highlights.get(i);
                    // A hit code of 1 misses the highlight; 32 moves the whole highlight.
                    int edge = hv.getHit(event.getX(), event.getY());
                    if (edge != 1) {
                        this.hitMode = edge;
                        this.activeHighlight = hv;
                        this.lastTouchX = event.getX();
                        this.lastTouchY = event.getY();
                        this.activeHighlight
                                .setMode(this.hitMode == 32 ? ModifyMode.Move
                                        : ModifyMode.Grow);
                        break;
                    }
                }
                break;
            case 1:
                if (this.activeHighlight != null) {
                    zoomToFit(this.activeHighlight);
                    this.activeHighlight.setMode(ModifyMode.None);
                }
                this.activeHighlight = null;
                break;
            case 2:
                if (this.activeHighlight != null) {
                    // Passes the movement since the previous event, not since the press, so
                    // lastTouchX and lastTouchY are updated after each move.
                    this.activeHighlight.handleMotion(this.hitMode, event.getX()
                            - this.lastTouchX, event.getY() - this.lastTouchY,
                            event.getX(), event.getY(), this.imageWidth,
                            this.imageHeight);
                    this.lastTouchX = event.getX();
                    this.lastTouchY = event.getY();
                    keepInside(this.activeHighlight);
                }
                break;
        }
        // A second pass over the action: a release always recenters the image, and a move
        // recenters only while the user zoom is exactly 1.
        switch (event.getAction()) {
            case 1:
                center();
                break;
            case 2:
                if (getScale() == 1.0f) {
                    center();
                    break;
                }
                break;
        }
        // Always consumes the event, even when no highlight was hit.
        return true;
    }
}
