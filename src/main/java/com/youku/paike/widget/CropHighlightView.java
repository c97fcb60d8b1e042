/*
 * Keeps a crop selection in image coordinates together with its on-screen rectangle, mapped
 * through a copied matrix, and turns touch hits and drags into moves or resizes held inside the
 * image. setup must run before anything else, because matrix, cropRect and imageRect stay null
 * until then. Each change recomputes drawRect and invalidates the view, so draw paints the dimmed
 * surround and the outline.
 */
package com.youku.paike.widget;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * 裁剪框。cropRect 是图片坐标中的选区，drawRect 是经 matrix 映射后屏幕上的位置。
 * 命中码：1 未命中，2/4/8/16 左/右/上/下边，32 框内（移动）。
 */
public final class CropHighlightView {
    private static final int HIT_NONE = 1;
    private static final int EDGE_LEFT = 2;
    private static final int EDGE_RIGHT = 4;
    private static final int EDGE_TOP = 8;
    private static final int EDGE_BOTTOM = 16;
    private static final int HIT_MOVE = 32;
    private static final float HYSTERESIS = 20.0f;  // 边缘的触摸宽度
    private static final float MIN_SIZE = 25.0f;    // 裁剪框的最小边长

    final View view;
    public Matrix matrix;
    public Rect drawRect;
    public RectF cropRect;
    RectF imageRect;
    boolean focused;
    boolean maintainAspect;
    float aspectRatio;
    int rotation;
    ModifyMode mode = ModifyMode.None;
    private final Paint dimPaint = new Paint();
    private final Paint outlinePaint = new Paint();

    public CropHighlightView(View view) {
        this.view = view;
    }

    public final void setup(Matrix m, Rect imageRect, RectF cropRect, int rotation, boolean maintainAspect) {
        // The matrix is copied, so later changes to the caller's matrix leave the box in place;
        // cropRect is kept by reference, so edits here change the caller's rect too.
        this.matrix = new Matrix(m);
        this.cropRect = cropRect;
        this.imageRect = new RectF(imageRect);
        this.rotation = rotation;
        this.maintainAspect = maintainAspect;
        // The aspect is fixed from the starting box: a 300×200 box gives 1.5, which growBy uses
        // when maintainAspect is set.
        this.aspectRatio = cropRect.width() / cropRect.height();
        this.drawRect = computeLayout();
        dimPaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStrokeWidth(3.0f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        this.mode = ModifyMode.None;
    }

    public final void focus() {
        focused = true;
    }

    public final void setMode(ModifyMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    public final void update() {
        drawRect = computeLayout();
    }

    private Rect computeLayout() {
        RectF r = new RectF(cropRect);
        matrix.mapRect(r);
        // Screen edges round to the nearest pixel, so 10.5 becomes 11.
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** 裁剪框在图片中的区域（整数像素）。 */
    public final Rect getCropRect() {
        // The casts truncate toward zero, so 10.7 becomes 10.
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    public final int getHit(float x, float y) {
        Rect r = computeLayout();
        // The bands widen the box by HYSTERESIS on each side, so an edge hits only near its own
        // span: 15 px left of the left edge at mid-height hits, but the same x far above the box
        // does not.
        boolean inVertical = y >= r.top - HYSTERESIS && y < r.bottom + HYSTERESIS;
        boolean inHorizontal = x >= r.left - HYSTERESIS && x < r.right + HYSTERESIS;
        int hit = HIT_NONE;
        if (Math.abs(r.left - x) < HYSTERESIS && inVertical) {
            hit |= EDGE_LEFT;
        }
        if (Math.abs(r.right - x) < HYSTERESIS && inVertical) {
            hit |= EDGE_RIGHT;
        }
        if (Math.abs(r.top - y) < HYSTERESIS && inHorizontal) {
            hit |= EDGE_TOP;
        }
        if (Math.abs(r.bottom - y) < HYSTERESIS && inHorizontal) {
            hit |= EDGE_BOTTOM;
        }
        // hit starts as 1. Adding the left edge gives 1|2=3, and clearing bit 1 leaves 2; a
        // top-left corner gives 1|2|8=11, which becomes 10. A touch inside the box with no edge
        // within 20 px gives 32 alone.
        if (hit == HIT_NONE && r.contains((int) x, (int) y)) {
            hit = HIT_MOVE;
        } else if (hit != HIT_NONE) {
            hit &= ~HIT_NONE;
        }
        return hit;
    }

    /** dx/dy 是屏幕上的移动距离，换算成图片中的距离后移动或拉伸选区。 */
    public final void handleMotion(int edge, float dx, float dy, float x, float y,
            float imageWidth, float imageHeight) {
        // This guard keeps the scale below from dividing by a zero screen size.
        if (edge == HIT_NONE || drawRect.width() == 0 || drawRect.height() == 0) {
            return;
        }
        // Scale converts screen to image distance: a crop 400 wide drawn 200 px wide gives 2, so a
        // 10 px drag moves the crop 20 image px.
        float xScale = cropRect.width() / drawRect.width();
        float yScale = cropRect.height() / drawRect.height();
        if (edge == HIT_MOVE) {
            moveBy(dx * xScale, dy * yScale);
            return;
        }
        // A top-only or bottom-only hit ignores horizontal motion, and a side-only hit ignores
        // vertical motion.
        if ((edge & (EDGE_LEFT | EDGE_RIGHT)) == 0) {
            dx = 0;
        }
        if ((edge & (EDGE_TOP | EDGE_BOTTOM)) == 0) {
            dy = 0;
        }
        // growBy grows both sides evenly, so the sign is flipped for left and top. Dragging the
        // left edge 10 px left at scale 1 gives growBy(10), which widens the box by 20.
        growBy(((edge & EDGE_LEFT) != 0 ? -1 : 1) * dx * xScale,
                ((edge & EDGE_TOP) != 0 ? -1 : 1) * dy * yScale);
    }

    private void moveBy(float dx, float dy) {
        Rect invalRect = new Rect(drawRect);
        cropRect.offset(dx, dy);
        // 不能移出图片
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        drawRect = computeLayout();
        invalRect.union(drawRect);
        // The union of the old and new boxes is widened by 10 px so the 3 px anti-aliased outline
        // is fully repainted.
        invalRect.inset(-10, -10);
        view.invalidate(invalRect);
    }

    private void growBy(float dx, float dy) {
        if (maintainAspect) {
            if (dx != 0) {
                // The drag along the moved axis drives the other axis: with aspect 1.5, dx 15
                // gives dy 10.
                dy = dx / aspectRatio;
            } else if (dy != 0) {
                dx = dy * aspectRatio;
            }
        }
        RectF r = new RectF(cropRect);
        // 不能超出图片的宽高
        if (dx > 0 && r.width() + 2 * dx > imageRect.width()) {
            // Growth is capped so the width reaches at most the image width: a width of 80 in an
            // image 100 wide with dx 20 gets dx 10.
            dx = (imageRect.width() - r.width()) / 2;
            if (maintainAspect) {
                dy = dx / aspectRatio;
            }
        }
        if (dy > 0 && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2;
            if (maintainAspect) {
                dx = dy * aspectRatio;
            }
        }
        r.inset(-dx, -dy);
        // 不能小于最小边长
        if (r.width() < MIN_SIZE) {
            // A box narrower than 25 is widened equally on both sides back to 25.
            r.inset(-(MIN_SIZE - r.width()) / 2, 0);
        }
        // With a locked aspect the minimum height is 25/aspect, for example about 16.7 at 1.5, so
        // the ratio still holds at the smallest size.
        float minHeight = maintainAspect ? MIN_SIZE / aspectRatio : MIN_SIZE;
        if (r.height() < minHeight) {
            r.inset(0, -(minHeight - r.height()) / 2);
        }
        // Once the size is settled, the box is shifted back inside the image without changing its
        // size.
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0);
        } else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0);
        }
        if (r.top < imageRect.top) {
            r.offset(0, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0, -(r.bottom - imageRect.bottom));
        }
        cropRect.set(r);
        drawRect = computeLayout();
        // Unlike moveBy, resizing repaints the whole view.
        view.invalidate();
    }

    public final void draw(Canvas canvas) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (focused) {
            // 选区外变暗
            canvas.drawRect(0, 0, width, drawRect.top, dimPaint);
            canvas.drawRect(0, drawRect.bottom, width, height, dimPaint);
            canvas.drawRect(0, drawRect.top, drawRect.left, drawRect.bottom, dimPaint);
            canvas.drawRect(drawRect.right, drawRect.top, width, drawRect.bottom, dimPaint);
        }
        // The outline is orange while idle and white while the box is being moved or resized.
        outlinePaint.setColor(mode == ModifyMode.None ? 0xFFFF8A00 : 0xFFFFFFFF);
        canvas.drawRect(drawRect, outlinePaint);
    }
}
