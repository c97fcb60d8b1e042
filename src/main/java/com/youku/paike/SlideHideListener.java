/*
 * Turns vertical finger drags and list scrolls into broadcasts that ask for a bar to hide or show.
 * onTouch compares each move's raw Y with the press point and records the direction. onScroll
 * records the list's visible window, and both methods use it to decide. hideFlags[0] is only read
 * here: hide is sent only while it is false, and show only while it is true.
 */
package com.youku.paike;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

public final class SlideHideListener implements View.OnTouchListener, AbsListView.OnScrollListener {
    /**
     * Compared with scrollDirection in onScroll and onTouch.
     */
    private final int directionUpCode = 0; // 向上滑動
    private final int directionDownCode = 1; // 向下滑動
    /**
     * Raw screen Y of the last press. Each move is measured against this point, not against the
     * previous move.
     */
    float touchDownY;
    float touchMoveY;
    private String broadcastAction;
    private Context context;
    private boolean[] hideFlags;
    /**
     * Stays -1 until the first move. After that it holds whichever direction was last recorded,
     * and onScroll reads it.
     */
    private int scrollDirection = -1;
    /**
     * Stays -1 until onScroll first runs, so a downward drag cannot send a show broadcast before
     * the list has reported its position.
     */
    private int firstVisibleItem = -1;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;

    public SlideHideListener(Context context, String broadcastAction, boolean[] hideFlags) {
        this.context = context;
        this.broadcastAction = broadcastAction;
        this.hideFlags = hideFlags;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
        // Reaching item 0 after a downward drag asks for the bar back. This covers a fling that
        // carries the list to the top after the finger has lifted.
        if (firstVisibleItem == 0) {
            if (scrollDirection == directionDownCode) {
                if (hideFlags[0]) {
                    Intent intent0 = new Intent(broadcastAction);
                    intent0.putExtra("isSlideHideType", true);
                    intent0.putExtra("hide", false);
                    context.sendBroadcast(intent0);
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touchMoveY = event.getRawY();
            // A negative difference means the finger moved up the screen. For example, a press at
            // 800 followed by a move to 750 gives -50.
            if (touchMoveY - touchDownY < 0) {
                scrollDirection = directionUpCode;
                // Hides only when the list holds more items than are visible. On a list that fits
                // the screen, the bar stays.
                if (visibleItemCount < totalItemCount) {
                    if (!hideFlags[0]) {
                        Intent intent0 = new Intent(broadcastAction);
                        intent0.putExtra("isSlideHideType", true);
                        intent0.putExtra("hide", true);
                        context.sendBroadcast(intent0);
                    }
                }
            } else if (touchMoveY - touchDownY > 0) {
                scrollDirection = directionDownCode;
                // Shows only while the first item is at the top of the list.
                if (firstVisibleItem == 0) {
                    if (hideFlags[0]) {
                        Intent intent0 = new Intent(broadcastAction);
                        intent0.putExtra("isSlideHideType", true);
                        intent0.putExtra("hide", false);
                        context.sendBroadcast(intent0);
                    }
                }
            }
        }
        // Returns false so the view still receives the touch and scrolls normally.
        return false;
    }
}
