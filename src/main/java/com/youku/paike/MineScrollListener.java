/*
 * Sets the visibility of the activity's remainPart from how far the list header has scrolled, and
 * passes scroll state changes on to the activity.
 */
package com.youku.paike;

import android.view.View;
import android.widget.AbsListView;

import com.youku.paike.util.CommonUtil;

final class MineScrollListener implements AbsListView.OnScrollListener {

    final Activity_Space_Mine_New activity;

    MineScrollListener(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only while item 0 is visible can the header's offset be measured. Any scroll past it
        // falls through and shows remainPart.
        if (firstVisibleItem == 0) {
            // 列表第一个子view的getTop()
            View lastView = activity.list_space.getChildAt(0);
            // If there is no child yet, the offset counts as 0, so remainPart stays hidden.
            int lastViewTopY = (lastView == null ? 0 : lastView.getTop());
            if (activity.isMine) {
                // On the user's own space the threshold is a fixed 200dp. A child top of -150dp
                // hides remainPart, and -250dp shows it.
                if (Math.abs(lastViewTopY) < CommonUtil.dpToPx(200.0F)) {
                    activity.remainPart.setVisibility(View.INVISIBLE);
                    return;
                }
            } else {
                // For another user's space the threshold is headerHeight minus 44, converted from
                // dp. If headerHeight were 244, it would be 200dp.
                if (Math.abs(lastViewTopY) < CommonUtil.dpToPx((float) (Activity_Space_Mine_New.headerHeight - 44))) {
                    activity.remainPart.setVisibility(View.INVISIBLE);
                    return;
                }
            }
        }
        activity.remainPart.setVisibility(View.VISIBLE);
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.setScrollState(scrollState);
    }
}
