/*
 * Gives the card's tag icon a pressed look: a translucent dark filter on touch down, removed on up
 * or cancel. The icon still receives every event.
 */
package com.youku.paike;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.youku.paike.model.VideoCardViewHolder;

final class TouchFilterListener implements View.OnTouchListener {

    final SpaceTimelineAdapter holder;
    final VideoCardViewHolder viewHolder;
    
    TouchFilterListener(SpaceTimelineAdapter holder, VideoCardViewHolder viewHolder) {
        this.holder = holder;
        this.viewHolder = viewHolder;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; moves and other actions
        // leave the filter as it is.
        switch (event.getAction()) {
            case 0 :
            {
                // Black with alpha 79 of 255, about 31 percent opacity, is drawn over the icon.
                viewHolder.tagIcon.setColorFilter(Color.argb(79, 0, 0, 0), PorterDuff.Mode.SRC_OVER);
                break;
            }
            case 3 :
            case 1 :
            {
                viewHolder.tagIcon.clearColorFilter();
                break;
            }
        }
        // Forwarding the event keeps the icon's own touch handling, and returning true consumes
        // the event for v.
        viewHolder.tagIcon.onTouchEvent(event);
        return true;
    }
    
}
