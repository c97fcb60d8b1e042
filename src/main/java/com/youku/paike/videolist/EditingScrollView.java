/*
 * Scroll view for the video-info editing screen that decides whether a touch may be taken from its
 * children or left to the description area. onInterceptTouchEvent adds the scroll offsets to the
 * touch point to get content coordinates and compares the result with the description layout's
 * bounds. Touches outside those bounds use the normal ScrollView interception, and touches inside
 * are left to the child.
 */
package com.youku.paike.videolist;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.youku.paike.Youku;

final class EditingScrollView extends ScrollView {
    final Activity_VideoInfo_Editing editing;

    public EditingScrollView(Activity_VideoInfo_Editing editing2,
            Context context) {
        super(context);
        this.editing = editing2;
    }

    @Override // android.widget.ScrollView
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // On sdk version 14 and above, a touch inside the description is still intercepted when
        // the description input cannot scroll in either direction, so the page scrolls instead of
        // a text box that has nowhere to go.
        if (Youku.sdkVersion >= 14) {
            if (ev.getX() + getScrollX() < this.editing.descLayout.getLeft()
                    || ev.getX() + getScrollX() > this.editing.descLayout
                            .getRight()
                    || ev.getY() + getScrollY() < this.editing.descLayout
                            .getTop()
                    || ev.getY() + getScrollY() > this.editing.descLayout
                            .getBottom()
                    || (!this.editing.descInput.canScrollVertically(-1) && !this.editing.descInput
                            .canScrollVertically(1))) {
                return super.onInterceptTouchEvent(ev);
            }
            return false;
        } else if (ev.getX() + getScrollX() < this.editing.descLayout.getLeft()
                || ev.getX() + getScrollX() > this.editing.descLayout
                        .getRight()
                || ev.getY() + getScrollY() < this.editing.descLayout.getTop()
                || ev.getY() + getScrollY() > this.editing.descLayout
                        .getBottom()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }
}
