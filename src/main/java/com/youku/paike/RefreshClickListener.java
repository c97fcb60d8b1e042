/*
 * When tapped, settles the pull-to-refresh header and reloads the pager, unless a follow request
 * is still in flight.
 */
package com.youku.paike;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    final Activity_Other_People_Like activity;

    /**
     * Constructs a new {@link RefreshClickListener}.
     */
    RefreshClickListener(Activity_Other_People_Like activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // While loading is true the tap does nothing, because a reload could shift the positions
        // that pending results look up through arg1.
        if (!activity.loading) {
            activity.pullListView.settleHeader();
            activity.getPager().reload();
        }
    }

}
