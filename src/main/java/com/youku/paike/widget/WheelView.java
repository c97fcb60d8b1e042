/*
 * Draws the adapter's strings as rows of one fixed height, with the current item centred on a
 * highlight band, and turns vertical drags into item changes. Touch moves feed scrollOffset, which
 * shifts every row while dragging and steps currentItem by one each time it passes half a row.
 * Release snaps the offset back to zero. Changes made through setCurrentItem are reported to every
 * added listener, while setAdapter and reset go to item 0 silently.
 */
package com.youku.paike.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项和上下各两项，上下拖动切换当前项。
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private StringWheelAdapter adapter;
    private int currentItem = 0;
    private final List<OnWheelSelectedListener> changingListeners = new ArrayList<OnWheelSelectedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();
    /**
     * Row height is 36 dp in pixels: at density 2.0 it is 72 px, so the preferred height is 360
     * px.
     */
    private final int itemHeight;
    private float lastY;
    /**
     * Pixel shift of all rows during a drag: positive moves the text down, toward earlier items.
     */
    private float scrollOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (36 * density);
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bandPaint.setColor(0x3300A0E9);
    }

    /** 回到第一项，去掉监听 */
    public final void reset() {
        currentItem = 0;
        scrollOffset = 0;
        // Listeners are dropped without being told of the jump to item 0; the adapter is kept.
        changingListeners.clear();
        invalidate();
    }

    public final void setAdapter(StringWheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        scrollOffset = 0;
        invalidate();
    }

    public final StringWheelAdapter getAdapter() {
        return adapter;
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    /** 超出范围的位置取最近的一项 */
    public final void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamped into range: with 4 items, 9 becomes 3 and -2 becomes 0. Listeners hear only a
        // real change, in the order they were added.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            currentItem = index;
            for (int i = 0; i < changingListeners.size(); i++) {
                changingListeners.get(i).onSelected(index);
            }
        }
        invalidate();
    }

    public final void addChangingListener(OnWheelSelectedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2.0f;
        canvas.drawRect(0, centerY - itemHeight / 2.0f, getWidth(), centerY + itemHeight / 2.0f, bandPaint);
        if (adapter == null) {
            return;
        }
        int half = VISIBLE_ITEMS / 2;
        // i runs from -3 to 3, one row past each visible edge, so rows sliding in during a drag
        // are already drawn.
        for (int i = -half - 1; i <= half + 1; i++) {
            String text = adapter.getItem(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            textPaint.setColor(i == 0 ? 0xFF000000 : 0xFF888888);
            // ascent is negative, so subtracting half of ascent plus descent puts the text's
            // vertical middle on y.
            canvas.drawText(text, getWidth() / 2.0f, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            // Keeps scrolling parents from taking the drag over once it has started.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            scrollOffset += event.getY() - lastY;
            lastY = event.getY();
            int count = adapter == null ? 0 : adapter.getItemsCount();
            // 拖过半项就换一项
            while (scrollOffset > itemHeight / 2.0f && currentItem > 0) {
                // Subtracting a full row keeps the text still on screen: with 72 px rows an offset
                // of 100 becomes 28, and the previous item is now centred.
                scrollOffset -= itemHeight;
                setCurrentItem(currentItem - 1);
            }
            // At the first or last item the loops stop, so the offset keeps growing and the rows
            // overscroll until release.
            while (scrollOffset < -itemHeight / 2.0f && currentItem < count - 1) {
                scrollOffset += itemHeight;
                setCurrentItem(currentItem + 1);
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Release drops any partial offset without changing the item.
            scrollOffset = 0;
            invalidate();
            break;
        }
        // Consumes every event, so the view keeps receiving the moves of its own drag.
        return true;
    }
}
