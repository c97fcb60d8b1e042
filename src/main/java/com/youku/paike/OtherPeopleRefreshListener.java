/*
 * On a pull-to-refresh gesture, closes the pull at once while the activity's loading flag is set.
 * Otherwise it settles the header and reloads the pager.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class OtherPeopleRefreshListener implements OnPullStartListener {
    final Activity_Other_People_Like activity;

    OtherPeopleRefreshListener(final Activity_Other_People_Like activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        if (this.activity.loading) {
            this.activity.pullListView.onRefreshComplete();
            return;
        }
        this.activity.pullListView.settleHeader();
        this.activity.getPager().reload();
    }
}
