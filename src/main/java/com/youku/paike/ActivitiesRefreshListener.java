/*
 * Handles a pull-to-refresh gesture. While a next page is loading it ends the refresh at once
 * instead of starting a second load; otherwise it keeps the header shown and asks the pager to
 * reload.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class ActivitiesRefreshListener implements OnPullStartListener {
    ActivitiesRefreshListener(Activity_Activities activity_activities)
    {
        super();
        activity = activity_activities;
    }
    @Override
    public final void onPullStart()
    {
        if(activity.loadingMore)
        {
            activity.pullRefreshList.onRefreshComplete();
            return;
        } else
        {
            activity.pullRefreshList.settleHeader();
            activity.getPager().reload();
            return;
        }
    }
    final Activity_Activities activity;
}
