/*
 * TextView that always reports itself focused and ignores focus changes, so behavior that runs
 * only on a focused view, such as marquee scrolling, stays active without the view holding real
 * focus.
 */
package com.youku.paike.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {
    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override // android.view.View
    public boolean isFocused() {
        return true;
    }

    @Override // android.view.View
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
    }
}
