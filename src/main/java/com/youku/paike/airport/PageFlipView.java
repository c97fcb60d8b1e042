/*
 * Draws a page-curl transition in which the current bitmap lifts from one screen corner toward a
 * touch point. The next bitmap shows underneath, and the curl's back is a dimmed mirror image.
 * setCorner picks the corner, and handleTouch moves the touch point during a drag. On release,
 * handleTouch either starts the Scroller to carry the tip off screen or snaps it back.
 * computeScroll feeds Scroller positions into the touch point. onDraw rebuilds all fold geometry
 * from touchPoint and the corner each frame and stores dragDistance for the next release.
 */
package com.youku.paike.airport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;

public final class PageFlipView extends View {
    /**
     * Page being turned. It is drawn outside the curl and, mirrored, as the curl's back side, so
     * it must be set before drawing.
     */
    Bitmap currentBitmap;
    /**
     * Page revealed under the lifted corner.
     */
    Bitmap nextBitmap;
    /**
     * Applied only while drawing the mirrored back side.
     */
    ColorMatrixColorFilter colorFilter;
    Matrix matrix;
    Paint paint;
    private Path curlPath;
    private Path foldPath;
    /**
     * Tip of the curled corner. handleTouch, computeScroll and the clamp in onDraw all move it.
     */
    PointF touchPoint;
    /**
     * Lies on the corner's horizontal edge, half the controlPoint-to-corner gap beyond
     * controlPoint. It is where the top curve starts.
     */
    PointF startPoint;
    /**
     * Where the fold line, the perpendicular bisector of tip-to-corner, meets the corner's
     * horizontal edge. It is the top curve's Bezier control point.
     */
    PointF controlPoint;
    /**
     * The top quadratic curve's point at t = 0.5, (start + 2*control + cross)/4.
     */
    PointF vertex1;
    /**
     * Intersection of the tip-to-controlPoint line with the line from startPoint to cornerPoint.
     */
    PointF crossPoint;
    /**
     * Lies on the corner's vertical edge, half the bottomPoint-to-corner gap beyond bottomPoint,
     * mirroring startPoint.
     */
    PointF cornerPoint;
    /**
     * Where the fold line meets the corner's vertical edge.
     */
    PointF bottomPoint;
    /**
     * The lower quadratic curve's point at t = 0.5, (cornerPoint + 2*bottom + bottomCross)/4.
     */
    PointF vertex2;
    /**
     * Intersection of the tip-to-bottomPoint line with the line from startPoint to cornerPoint.
     */
    PointF bottomCrossPoint;
    private int screenWidth;
    private int screenHeight;
    /**
     * Each corner coordinate is 0 or the matching screen extent, set by setCorner and (0, 0) until
     * then.
     */
    private int cornerX;
    private int cornerY;
    /**
     * Used as the shadow strip length, so a rotated strip spans any fold line.
     */
    float diagonalLength;
    /**
     * Distance from the tip to the corner, measured in onDraw after any clamp and read by
     * handleTouch on release.
     */
    float dragDistance;
    /**
     * True for corners (0, height) and (width, 0). It selects which shadow drawables are used and
     * the side the strips extend to.
     */
    boolean isRightCorner;
    int[] backColors;
    int[] foldColors;
    GradientDrawable frontShadowRight;
    GradientDrawable frontShadowLeft;
    GradientDrawable backShadowRight;
    GradientDrawable backShadowLeft;
    GradientDrawable foldShadowLeft;
    GradientDrawable foldShadowRight;
    GradientDrawable foldShadowDown;
    GradientDrawable foldShadowUp;
    float midX;
    float midY;
    /**
     * Fold-line angle used to rotate the canvas before drawing the shadows at startPoint.
     */
    float rotationDegrees;
    Scroller scroller;
    /**
     * Row-major 3x3 values for Matrix.setValues. Slot 8 stays 1 and slots 2, 5, 6 and 7 stay 0,
     * while onDraw rewrites 0, 1, 3 and 4 each frame.
     */
    float[] matrixValues;
    private FlipListener callback;
    Context context;

    public PageFlipView(Context context) {
        super(context);

        this.screenWidth = Youku.screenWidth;
        // The drawing height is the static screen height minus 25 dp, and neither size comes from
        // the view's measured size.
        this.screenHeight = Youku.screenHeight - CommonUtil.dpToPx(25.0F);

        this.cornerX = 0;
        this.cornerY = 0;
        this.currentBitmap = null;
        this.nextBitmap = null;
        this.touchPoint = new PointF();
        this.startPoint = new PointF();
        this.controlPoint = new PointF();
        this.vertex1 = new PointF();
        this.crossPoint = new PointF();
        this.cornerPoint = new PointF();
        this.bottomPoint = new PointF();
        this.vertex2 = new PointF();
        this.bottomCrossPoint = new PointF();
        this.matrixValues = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f,0.0f, 0.0f, 0.0f, 1.0f};
        this.diagonalLength = (float) Math.hypot(screenWidth, screenHeight);
        this.context = context;
        this.curlPath = new Path();
        this.foldPath = new Path();

        // Each color pair is shared by drawables facing opposite directions, one per corner family
        // chosen by isRightCorner.
        int[] frontColors = {3355443, -1338821837};
        this.frontShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, frontColors);
        this.frontShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.frontShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, frontColors);
        this.frontShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.backColors = new int[]{-15658735, 1118481};
        this.backShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, backColors);
        this.backShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.backShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, backColors);
        this.backShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.foldColors = new int[]{-2146365167, 1118481};
        this.foldShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, foldColors);
        this.foldShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.foldShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, foldColors);
        this.foldShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.foldShadowDown = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, foldColors);
        this.foldShadowDown.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        this.foldShadowUp = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, foldColors);
        this.foldShadowUp.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Row-major 4x5 ColorMatrix: R, G and B each become 0.55 times themselves plus 80, and
        // alpha becomes 0.2 times itself, giving a lighter, low-contrast, mostly transparent back
        // side.
        colorMatrix.set(new float[] { 0.55F, 0.0F, 0.0F, 0.0F, 80.0F, 0.0F, 0.55F, 0.0F, 0.0F, 80.0F, 0.0F, 0.0F, 0.55F, 0.0F, 80.0F, 0.0F, 0.0F, 0.0F, 0.2F, 0.0F });
        this.colorFilter = new ColorMatrixColorFilter(colorMatrix);

        this.matrix = new Matrix();
        this.scroller = new Scroller(getContext());
        // Starts just off (0, 0), the default corner. This keeps midX and midY away from cornerX
        // and cornerY, so the onDraw divisors are nonzero.
        this.touchPoint.x = 0.01F;
        this.touchPoint.y = 0.01F;
        // Forces a software layer on SDK level 14 and above, where views can be hardware
        // accelerated. onDraw relies on clipPath with XOR and INTERSECT region ops.
        if (Youku.sdkVersion >= 14) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Intersects the line through touchPoint and controlPoint with the line through neighborPoint
     * and cornerPoint, each written in slope-intercept form (intercept is y at x = 0). The math is
     * float, so a vertical line or parallel lines yield Infinity or NaN coordinates instead of
     * throwing.
     */
    private static PointF computeIntersection(PointF touchPoint, PointF controlPoint, PointF neighborPoint, PointF cornerPoint) {
        PointF result = new PointF();
        float slope1 = (controlPoint.y - touchPoint.y) / (controlPoint.x - touchPoint.x);
        float intercept1 = (controlPoint.y * touchPoint.x - controlPoint.x * touchPoint.y) / (touchPoint.x - controlPoint.x);
        float slope2 = (cornerPoint.y - neighborPoint.y) / (cornerPoint.x - neighborPoint.x);
        float intercept2 = (cornerPoint.y * neighborPoint.x - cornerPoint.x * neighborPoint.y) / (neighborPoint.x - cornerPoint.x);
        result.x = ((intercept2 - intercept1) / (slope1 - slope2));
        result.y = (slope1 * result.x + intercept1);
        return result;
    }

    /**
     * Frees both bitmaps and drops the shadow drawables. Any later onDraw would hit these nulls,
     * land in its catch and call onFlipFinished.
     */
    public final void recycle() {
        if (this.currentBitmap != null) {
            this.currentBitmap.recycle();
            this.currentBitmap = null;
        }
        if (this.nextBitmap != null) {
            this.nextBitmap.recycle();
            this.nextBitmap = null;
        }
        this.frontShadowLeft = null;
        this.frontShadowRight = null;
        this.backShadowRight = null;
        this.backShadowLeft = null;
        this.foldShadowUp = null;
        this.foldShadowDown = null;
        this.foldShadowLeft = null;
        this.foldShadowRight = null;
        System.gc();
    }

    /**
     * Picks the corner by halves using integer division. For width 480 the split is at 240, and a
     * point exactly on the split goes to the 0 side.
     */
    public final void setCorner(float x, float y){
        if (x <= this.screenWidth / 2){ //x 轴方向大于一半 ， 角落为右 ， 否则为左
            this.cornerX = 0;
        }else{
            this.cornerX = this.screenWidth ;
        }
        if (y <= this.screenHeight / 2){ //y 轴方向大于一半 ， 角落为下 ， 否则为上
            this.cornerY = 0;
        }else{
            this.cornerY = this.screenHeight;
        }
        // isRightCorner is set for bottom-left (0, height) and top-right (width, 0) only.
        if (((this.cornerX == 0) && (this.cornerY == this.screenHeight)) || ((this.cornerX == this.screenWidth) && (this.cornerY == 0))){
            this.isRightCorner = true;
        }else{
            this.isRightCorner = false;
        }

    }

    public final void setCurrentBitmap(Bitmap bitmap) {
        this.currentBitmap = bitmap;
    }

    public final void setCallback(FlipListener listener) {
        this.callback = listener;
    }

    /**
     * Returns true for every action. DOWN and MOVE only move touchPoint, and only MOVE redraws.
     * The corner is not chosen here, so setCorner must already reflect this gesture.
     */
    public final boolean handleTouch(int action, int x, int y) {
        if (action == MotionEvent.ACTION_MOVE) {
            this.touchPoint.x = x;
            this.touchPoint.y = y;
            postInvalidate();
        }
        if (action == MotionEvent.ACTION_DOWN) {
            this.touchPoint.x = x;
            this.touchPoint.y = y;
        }
        if (action == MotionEvent.ACTION_UP) {
            // Uses dragDistance from the last onDraw, not this event's x and y. The threshold is
            // integer screenWidth/10, e.g. 48 px for width 480.
            boolean turnPage = this.dragDistance > this.screenWidth / 10;
            int dragEndX = 0, dragEndY = 0;
            if (turnPage) {
                // Deltas carry the tip past the far edge. For width 480, corner x 480 and tip x
                // 300, dx = -780 ends at x = -480; with corner x 0 the end is x = 2*width.
                // Vertically the end is the bottom edge for a bottom corner, else y = 1.
                if (this.cornerX > 0){
                    dragEndX = -(int) (this.screenWidth + this.touchPoint.x);
                }else{
                    dragEndX = ((int) (this.screenWidth - this.touchPoint.x + this.screenWidth));
                }
                if (this.cornerY > 0){
                    dragEndY = (int)(this.screenHeight - this.touchPoint.y);
                }else{
                    dragEndY = ((int) (1.0F - this.touchPoint.y));
                }
                // Animates over 1200 ms, and computeScroll copies each step into touchPoint.
                this.scroller.startScroll((int) this.touchPoint.x, (int) this.touchPoint.y, dragEndX, dragEndY, 1200);
            } else {
                // Below the threshold the tip snaps to 0.09 px short of the corner. The page then
                // looks nearly flat while the onDraw divisors stay nonzero.
                this.touchPoint.x = (this.cornerX - 0.09F);
                this.touchPoint.y = (this.cornerY - 0.09F);
            }
            postInvalidate();
        }
        return true;
    }

    public final void setNextBitmap(Bitmap bitmap) {
        this.nextBitmap = bitmap;
    }

    /**
     * While the Scroller is running, its position becomes the tip and another redraw is posted.
     * The flip keeps animating until computeScrollOffset returns false.
     */
    public final void computeScroll() {
        super.computeScroll();
        if (this.scroller.computeScrollOffset()) {
            float currX = this.scroller.getCurrX();
            float currY = this.scroller.getCurrY();
            this.touchPoint.x = currX;
            this.touchPoint.y = currY;
            postInvalidate();
        }
    }

    /**
     * Each frame first derives fold geometry from the tip and the corner, then paints in layers.
     * The layers are: the current page outside the curl, the next page with its shadow, one shadow
     * beside each curled edge, and the mirrored, filtered back side with its own shadow.
     */
    protected final void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        this.midX = ((this.touchPoint.x + this.cornerX) / 2);
        this.midY = ((this.touchPoint.y + this.cornerY) / 2);
        // Example with corner (480, 800) and tip (400, 720): mid is (440, 760), controlPoint.x =
        // 440 - 40*40/40 = 400, and bottomPoint.y = 760 - 40*40/40 = 720.
        this.controlPoint.x = (this.midX - (this.cornerY - this.midY) * (this.cornerY - this.midY) / (this.cornerX - this.midX));
        this.controlPoint.y = (this.cornerY);
        this.bottomPoint.x = (this.cornerX);
        this.bottomPoint.y = (this.midY - (this.cornerX - this.midX) * (this.cornerX - this.midX) / (this.cornerY - this.midY));
        // In the example startPoint.x = 400 - 80/2 = 360. cornerPoint below follows the same rule
        // on the vertical edge: 720 - 80/2 = 680.
        this.startPoint.x = (this.controlPoint.x - (this.cornerX - this.controlPoint.x) / 2);
        this.startPoint.y = (this.cornerY);
        // When the tip is inside the width but startPoint falls off screen, the tip is pulled
        // toward the corner. Its x offset from the corner is scaled by screenWidth/startPoint.x,
        // and its y offset by the same ratio, so its direction is kept. A negative start is first
        // mirrored to screenWidth - startPoint.x so the ratio stays below 1. The clamped tip is
        // written back into touchPoint.
        if ((this.touchPoint.x > 0) && (this.touchPoint.x < this.screenWidth) && ((this.startPoint.x < 0) || (this.startPoint.x > this.screenWidth))) {
            if (this.startPoint.x < 0){
                this.startPoint.x = (this.screenWidth - this.startPoint.x);
            }
            float cornerDistX = Math.abs(this.cornerX - this.touchPoint.x);
            float limitedDistX = this.screenWidth * cornerDistX / this.startPoint.x;
            this.touchPoint.x = (Math.abs(this.cornerX - limitedDistX));
            float limitedDistY = Math.abs(this.cornerX - this.touchPoint.x) * Math.abs(this.cornerY - this.touchPoint.y) / cornerDistX;
            this.touchPoint.y = (Math.abs(this.cornerY - limitedDistY));
            // Geometry is recomputed for the clamped tip. startPoint.y and bottomPoint.x depend
            // only on the corner and need no update.
            this.midX = ((this.touchPoint.x + this.cornerX) / 2);
            this.midY = ((this.touchPoint.y + this.cornerY) / 2);
            this.controlPoint.x = (this.midX - (this.cornerY - this.midY) * (this.cornerY - this.midY) / (this.cornerX - this.midX));
            this.controlPoint.y = (this.cornerY);
            this.bottomPoint.x = (this.cornerX);
            this.bottomPoint.y = (this.midY - (this.cornerX - this.midX) * (this.cornerX - this.midX) / (this.cornerY - this.midY));
            this.startPoint.x = (this.controlPoint.x - (this.cornerX - this.controlPoint.x)/2);
        }
        this.cornerPoint.x = this.cornerX;
        this.cornerPoint.y = (this.bottomPoint.y - (this.cornerY - this.bottomPoint.y) / 2);
        // Measured after any clamp. The example tip (400, 720) gives about 113 from corner (480,
        // 800).
        this.dragDistance = ((float) Math.hypot(this.touchPoint.x - this.cornerX, this.touchPoint.y - this.cornerY));

        // Both curled edges end where the tip's lines to controlPoint and bottomPoint cross the
        // startPoint-to-cornerPoint line.
        this.crossPoint = computeIntersection(this.touchPoint, this.controlPoint, this.startPoint, this.cornerPoint);
        this.bottomCrossPoint = computeIntersection(this.touchPoint, this.bottomPoint, this.startPoint, this.cornerPoint);

        // vertex1 and vertex2 are the curve midpoints, (P0 + 2*P1 + P2)/4, and serve as inner
        // corners of the revealed and back-side regions.
        this.vertex1.x = ((this.startPoint.x + this.controlPoint.x * 2 + this.crossPoint.x) / 4);
        this.vertex1.y = ((this.controlPoint.y * 2 + this.startPoint.y + this.crossPoint.y) / 4);
        this.vertex2.x = ((this.cornerPoint.x + this.bottomPoint.x * 2 + this.bottomCrossPoint.x) / 4);
        this.vertex2.y = ((this.bottomPoint.y * 2 + this.cornerPoint.y + this.bottomCrossPoint.y) / 4);
        try {
            Bitmap currentPage = this.currentBitmap;

            int left, right;
            Bitmap nextPage = this.nextBitmap;
            float shadowX ;
            float shadowY ;
            float foldAngle;
            float shadowTop;
            float bottomAngle;
            GradientDrawable shadow ;

            // Outlines everything the flip covers: the top curve to crossPoint, straight edges
            // through the tip, the lower curve to cornerPoint, then the corner itself.
            Path path = this.curlPath;
            this.curlPath.reset();
            this.curlPath.moveTo(this.startPoint.x, this.startPoint.y);
            this.curlPath.quadTo(this.controlPoint.x, this.controlPoint.y, this.crossPoint.x, this.crossPoint.y);
            this.curlPath.lineTo(this.touchPoint.x, this.touchPoint.y);
            this.curlPath.lineTo(this.bottomCrossPoint.x, this.bottomCrossPoint.y);
            this.curlPath.quadTo(this.bottomPoint.x, this.bottomPoint.y, this.cornerPoint.x, this.cornerPoint.y);
            this.curlPath.lineTo(this.cornerX, this.cornerY);
            this.curlPath.close();

            canvas.save();
            // XOR against the full-view clip keeps only the area outside curlPath, where the
            // current page stays visible.
            canvas.clipPath(path, Region.Op.XOR);
            canvas.drawBitmap(currentPage, 0.0F, 0.0F, null);
            canvas.restore();


            // The corner-side area bounded by the vertex1-vertex2 line. Intersected with the curl,
            // this is where the next page shows.
            this.foldPath.reset();
            this.foldPath.moveTo(this.startPoint.x, this.startPoint.y);
            this.foldPath.lineTo(this.vertex1.x, this.vertex1.y);
            this.foldPath.lineTo(this.vertex2.x, this.vertex2.y);
            this.foldPath.lineTo(this.cornerPoint.x, this.cornerPoint.y);
            this.foldPath.lineTo(this.cornerX, this.cornerY);
            this.foldPath.close();
            // Derived from the fold's offsets along both edges. Rotating by it lets the
            // axis-aligned shadow rectangles lie along the fold.
            this.rotationDegrees = (float) Math.toDegrees(Math.atan2(this.controlPoint.x - this.cornerX, this.bottomPoint.y - this.cornerY));

            // The shadow under the flap is dragDistance/4 wide. It starts at startPoint and
            // extends right for the isRightCorner pair, left otherwise, and is diagonalLength
            // tall.
            if (this.isRightCorner){
                left = (int) this.startPoint.x;
                right = (int) (this.startPoint.x + this.dragDistance / 4.0F);
                shadow = this.backShadowLeft;
            }else{
                left = (int) (this.startPoint.x - this.dragDistance / 4.0F);
                right = (int) this.startPoint.x;
                shadow = this.backShadowRight;
            }

            canvas.save();
            canvas.clipPath(this.curlPath);
            canvas.clipPath(this.foldPath, Region.Op.INTERSECT);
            canvas.drawBitmap(nextPage, 0.0F, 0.0F, null);
            canvas.rotate(this.rotationDegrees, this.startPoint.x, this.startPoint.y);
            //left right 只计算了 X轴方向的宽度
            ((GradientDrawable) shadow).setBounds(left, (int) this.startPoint.y, right, (int) (this.diagonalLength + this.startPoint.y));
            ((GradientDrawable) shadow).draw(canvas);
            canvas.restore();

            double xStartRad;
            double xEndRad;
            double xRad;
            // xStartRad offsets the tip-to-controlPoint direction by pi/4. The point 35.35 px from
            // the tip along it, shadowX/shadowY, is the shared apex of the two edge-shadow clip
            // regions. Its y offset changes sign with isRightCorner.
            if (this.isRightCorner){
                xStartRad = (Math.PI / 4) - Math.atan2(this.controlPoint.y - this.touchPoint.y, this.touchPoint.x - this.controlPoint.x);
            }else{
                xStartRad = (Math.PI / 4) - Math.atan2(this.touchPoint.y - this.controlPoint.y, this.touchPoint.x - this.controlPoint.x);
            }
            xEndRad = 35.35D * Math.cos(xStartRad);
            xRad = 35.35D * Math.sin(xStartRad);
            shadowX = (float) (xEndRad + this.touchPoint.x);
            if (this.isRightCorner){
                shadowY = (float) (xRad + this.touchPoint.y);
            }else{
                shadowY = (float) (this.touchPoint.y - xRad);
            }
            // Clips to outside the curl and inside apex, tip, controlPoint and startPoint. The 25
            // px strip, rotated to the tip-to-controlPoint edge, shows only beside that edge.
            this.foldPath.reset();
            this.foldPath.moveTo(shadowX, shadowY);
            this.foldPath.lineTo(this.touchPoint.x, this.touchPoint.y);
            this.foldPath.lineTo(this.controlPoint.x, this.controlPoint.y);
            this.foldPath.lineTo(this.startPoint.x, this.startPoint.y);
            this.foldPath.close();

            canvas.save();
            canvas.clipPath(this.curlPath, Region.Op.XOR);
            canvas.clipPath(this.foldPath, Region.Op.INTERSECT);

            if (this.isRightCorner){
                left = (int) this.controlPoint.x;
                right = (int) this.controlPoint.x + 25;
                shadow = this.foldShadowLeft;
            }else{
                left = (int) (this.controlPoint.x - 25.0F);
                right = (int) this.controlPoint.x + 1;
                shadow = this.foldShadowRight;
            }
            foldAngle = (float) Math.toDegrees(Math.atan2(this.touchPoint.x - this.controlPoint.x, this.controlPoint.y - this.touchPoint.y));
            canvas.rotate(foldAngle, this.controlPoint.x, this.controlPoint.y);
            shadowTop = this.controlPoint.y - this.diagonalLength;
            //left right 只计算了 X轴方向的宽度
            ((GradientDrawable) shadow).setBounds(left, (int) shadowTop, right, (int) this.controlPoint.y);
            ((GradientDrawable) shadow).draw(canvas);
            canvas.restore();

            // Same construction along the tip-to-bottomPoint edge, ending at cornerPoint.
            this.foldPath.reset();
            this.foldPath.moveTo(shadowX, shadowY);
            this.foldPath.lineTo(this.touchPoint.x, this.touchPoint.y);
            this.foldPath.lineTo(this.bottomPoint.x, this.bottomPoint.y);
            this.foldPath.lineTo(this.cornerPoint.x, this.cornerPoint.y);
            this.foldPath.close();

            canvas.save();
            canvas.clipPath(this.curlPath, Region.Op.XOR);
            canvas.clipPath(this.foldPath, Region.Op.INTERSECT);
            // Here left and right carry y values: the strip is 25 px tall around bottomPoint.y
            // before rotation to the tip-to-bottomPoint edge.
            if (this.isRightCorner) {
                left = (int) this.bottomPoint.y;
                right = (int) (this.bottomPoint.y + 25.0F);
                shadow = this.foldShadowDown;
            } else {
                left = (int) (this.bottomPoint.y - 25.0F);
                right = (int) (this.bottomPoint.y + 1.0F);
                shadow = this.foldShadowUp;
            }
            bottomAngle = (float) Math.toDegrees(Math.atan2(this.bottomPoint.y - this.touchPoint.y, this.bottomPoint.x - this.touchPoint.x));
            canvas.rotate(bottomAngle, this.bottomPoint.x, this.bottomPoint.y);
            float bottomY = this.bottomPoint.y;
            // hvSize is bottomPoint's distance from the view origin, with y shifted by
            // -screenHeight when above the view. Beyond diagonalLength, the strip's x range is
            // offset by -hvSize. Otherwise it runs from diagonalLength before bottomPoint.x up to
            // bottomPoint.x.
            if (this.bottomPoint.y < 0.0F) {
                bottomY = this.bottomPoint.y - this.screenHeight;
            }
            int hvSize = (int) Math.hypot(this.bottomPoint.x, bottomY);
            if (hvSize > this.diagonalLength) {
                ((GradientDrawable) shadow).setBounds((int) (this.bottomPoint.x - 25.0F) - hvSize, left, (int) (this.bottomPoint.x + this.diagonalLength)
                        - hvSize, right);
            } else {
                ((GradientDrawable) shadow).setBounds((int) (this.bottomPoint.x - this.diagonalLength), left, (int) this.bottomPoint.x, right);
            }
            ((GradientDrawable) shadow).draw(canvas);
            canvas.restore();


            Bitmap backPage = this.currentBitmap;
            // Takes the smaller of the midpoint offsets: startPoint to controlPoint along x, and
            // cornerPoint to bottomPoint along y. Each sum is truncated to int before halving. In
            // the example, 760/2 = 380 gives 20 and 1400/2 = 700 gives 20, so the width is 20.
            float frontShadowWidth = Math.min(Math.abs((int) (this.startPoint.x + this.controlPoint.x) / 2 - this.controlPoint.x),
                    Math.abs((int) (this.cornerPoint.y + this.bottomPoint.y) / 2 - this.bottomPoint.y));
            // The back-side region lies on the tip side of the vertex1-vertex2 line, bounded by
            // crossPoint, the tip and bottomCrossPoint.
            this.foldPath.reset();
            this.foldPath.moveTo(this.vertex2.x, this.vertex2.y);
            this.foldPath.lineTo(this.vertex1.x, this.vertex1.y);
            this.foldPath.lineTo(this.crossPoint.x, this.crossPoint.y);
            this.foldPath.lineTo(this.touchPoint.x, this.touchPoint.y);
            this.foldPath.lineTo(this.bottomCrossPoint.x, this.bottomCrossPoint.y);
            this.foldPath.close();

            canvas.save();
            canvas.clipPath(this.curlPath);
            canvas.clipPath(this.foldPath, Region.Op.INTERSECT);
            this.paint.setColorFilter(this.colorFilter);

            // reflect the current page across the fold line to draw its back side
            float foldLength = (float) Math.hypot(this.cornerX - this.controlPoint.x, this.bottomPoint.y - this.cornerY);
            // (foldCos, foldSin) is the unit direction from controlPoint to bottomPoint. In the
            // example, (80, -80)/113 gives 0.707 and -0.707.
            float foldCos = (this.cornerX - this.controlPoint.x) / foldLength;
            float foldSin = (this.bottomPoint.y - this.cornerY) / foldLength;

            // Reflection across a line with direction (c, s) is [[1-2s², 2cs], [2cs, 1-2c²]]. The
            // example gives [[0, -1], [-1, 0]], mapping an offset (dx, dy) to (-dy, -dx).
            this.matrixValues[0] = (1.0F - 2.0F * foldSin * foldSin);
            this.matrixValues[1] = (2.0F * foldCos * foldSin);
            this.matrixValues[3] = this.matrixValues[1];
            this.matrixValues[4] = (1.0F - 2.0F * foldCos * foldCos);
            this.matrix.reset();
            this.matrix.setValues(this.matrixValues);
            // Translating by -controlPoint before and +controlPoint after makes the reflection
            // pivot on controlPoint, which lies on the fold line.
            this.matrix.preTranslate(-this.controlPoint.x, -this.controlPoint.y);
            this.matrix.postTranslate(this.controlPoint.x, this.controlPoint.y);

            canvas.drawBitmap(backPage, this.matrix, this.paint);
            // Cleared so the filter affects only the back-side bitmap.
            this.paint.setColorFilter(null);

            canvas.rotate(this.rotationDegrees, this.startPoint.x, this.startPoint.y);

            // The back-side shadow starts at startPoint, is frontShadowWidth wide and adds 1 px on
            // each side.
            if(this.isRightCorner){
                left = (int)(this.startPoint.x - 1.0F);
                right =  (int)(frontShadowWidth + this.startPoint.x + 1.0F);
                shadow = this.frontShadowLeft;
            }else{
                left = (int) (this.startPoint.x - frontShadowWidth - 1.0F);
                right =  (int)(this.startPoint.x + 1.0F);
                shadow = this.frontShadowRight;
            }
            //left right 只计算了 X轴方向的宽度
            ((GradientDrawable) shadow).setBounds(left, (int) this.startPoint.y, right, (int) (this.startPoint.y + this.diagonalLength));
            ((GradientDrawable) shadow).draw(canvas);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
            // Any drawing exception reports through onFlipFinished. callback has no null check
            // here, so setCallback must have run.
            this.callback.onFlipFinished();
        }
    }

}
