/*
 * Custom view group that lays out a text label and an icon over a rotated background drawable. The
 * constructor creates both children, reads the background resource and rotation angle from XML
 * attributes in a custom namespace, with defaults of flash_down and 30 degrees, and loads the
 * drawable. onMeasure sizes the view to the drawable's intrinsic size, with width and height
 * swapped at exactly 90 degrees. dispatchDraw rotates the canvas, paints the background at that
 * size and then draws the children, so the children are rotated too.
 */
package com.youku.paike.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.paike.x86.R;

public class IconViewGroup extends ViewGroup {
    private final String namespace = "http://com.oppo.examples";
    private Drawable background;
    private int backgroundResId;
    private int drawableWidth;
    private int drawableHeight;
    private float rotateDegrees;
    private Context context;
    TextView label;
    ImageView icon;

    public IconViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.label = new TextView(context);
        this.label.setTextSize(28.0f);
        this.label.setGravity(Gravity.CENTER_VERTICAL);
        this.label.setText(R.string.app_name);
        this.label.setTextColor(-251658241);
        this.icon = new ImageView(context);
        this.icon.setBackgroundResource(R.drawable.icon);
        addView(this.label);
        addView(this.icon);
        this.context = context;
        this.backgroundResId = attrs.getAttributeResourceValue(
                "http://com.oppo.examples", "background",
                R.drawable.flash_down);
        this.background = context.getResources().getDrawable(
                this.backgroundResId);
        this.rotateDegrees = attrs.getAttributeFloatValue(
                "http://com.oppo.examples", "rotateDegrees", 30.0f);
    }

    @Override // android.view.ViewGroup
    protected void dispatchDraw(Canvas canvas) {
        canvas.rotate(this.rotateDegrees);
        // drawableWidth and drawableHeight are set in onMeasure, so drawing relies on a measure
        // pass having run first.
        this.background.setBounds(0, 0, this.drawableWidth, this.drawableHeight);
        this.background.draw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override // android.view.View
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.label.measure(r - l, b - t);
        this.icon.measure(r - l, b - t);
        int iconWidth = this.icon.getMeasuredWidth();
        int iconHeight = this.icon.getMeasuredHeight();
        this.label.getMeasuredWidth();
        int labelHeight = this.label.getMeasuredHeight();
        // The label starts 15 pixels past the icon's measured width and ends 5 pixels above the
        // bottom edge. For example, an icon 48 wide puts the label's left edge at 63.
        this.label.layout(iconWidth + 5 + 10, (getHeight() - labelHeight) - 5,
                getWidth(), getHeight() - 5);
        // The icon spans from x 5 to its measured width and from 5 below height minus its measured
        // height down to the bottom edge.
        this.icon.layout(5, (getHeight() + 5) - iconHeight, iconWidth,
                getHeight());
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.drawableHeight = this.background.getIntrinsicHeight();
        this.drawableWidth = this.background.getIntrinsicWidth();
        // Only exactly 90 swaps the dimensions; other angles, such as the 30 default, keep the
        // unrotated size.
        if (this.rotateDegrees == 90.0f) {
            setMeasuredDimension(this.drawableHeight, this.drawableWidth);
        } else {
            setMeasuredDimension(this.drawableWidth, this.drawableHeight);
        }
    }
}
