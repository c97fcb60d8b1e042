/*
 * Click handler for one channel tab on the sort screen. A non-empty tag is logged to ClickStats
 * and StatsTracker, with an extra counter when it equals the hot, new or activity video title. The
 * tab is then highlighted, the previous tab reset, and the selection stored on the activity before
 * selectChannel runs with this tab's position. Clicking the tab that is already selected logs the
 * stats but changes nothing else.
 */
package com.youku.paike;

import android.view.View;
import android.widget.TextView;

import com.youku.paike.model.Badge;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class TabClickListener2 implements View.OnClickListener {
    final String tag;
    final int position;
    final Activity_WaterFall_Sort sort;
    final Badge item;
    final TextView label;

    /**
     * position is the index later passed to selectChannel, and badge becomes the activity's
     * currentChannel.
     */
    TabClickListener2(Activity_WaterFall_Sort sort2, String inTag, TextView view, Badge badge, int index) {
        sort = sort2;
        tag = inTag;
        label = view;
        item = badge;
        position = index;
    }

    @Override
    public void onClick(View v) {
        if (tag != null && !"".equals(tag)) {
            ClickStats.getInstance();
            Activity_WaterFall_Sort activityWaterfallSort = sort;
            ClickStats.logTagClick();
            StatsTracker.getInstance();
            StatsTracker.logBlockClick(sort, tag);
        }

        // Tags are compared with string resources, so a tag matches only if it equals the text for
        // the current locale.
        if (tag != null && !"".equals(tag) && sort.getString(
                R.string.square_hot_video).equals(tag)) {
            ClickStats.getInstance();
            Activity_WaterFall_Sort activityWaterfallSort = sort;
            ClickStats.logHotVideoClick();
            StatsTracker.getInstance();
            Activity_WaterFall_Sort activityWaterfallSort2 = sort;
        }
        if (tag != null && !"".equals(tag) && sort.getString(
                R.string.square_new_video).equals(tag)) {
            ClickStats.getInstance();
            Activity_WaterFall_Sort activityWaterfallSort = sort;
            ClickStats.logNewVideoClick();
            StatsTracker.getInstance();
            Activity_WaterFall_Sort activityWaterfallSort2 = sort;
        }
        if (tag != null && !"".equals(tag) && sort.getString(
                R.string.square_activity_video).equals(tag)) {
            ClickStats.getInstance();
            Activity_WaterFall_Sort activityWaterfallSort = sort;
            ClickStats.logActivityVideoClick();
            StatsTracker.getInstance();
            Activity_WaterFall_Sort activityWaterfallSort2 = sort;
        }

        // When a tab is already selected, clicking it again returns here after logging. Otherwise
        // the old tab loses its background and its label returns to color_CECECE.
        if (sort.channelView != null) {
            if (sort.channelView == v) {
                return;
            }
            sort.channelView.setBackgroundDrawable(null);
            sort.currentChannelView.setTextColor(sort.getResources().getColor(R.color.color_CECECE));
        }
        v.setBackgroundDrawable(sort.getResources().getDrawable(R.drawable.class_down));
        label.setTextColor(sort.getResources().getColor(R.color.white));
        // channelView, currentChannelView and currentChannel are set together so the next click
        // can reset this tab and its label.
        sort.channelView = v;
        sort.currentChannelView = label;
        sort.currentChannel = item;
        sort.selectChannel(position);
    }
}
