/*
 * Handles message 101, which ActivitiesDataCallback sends after each load, by redrawing the list
 * and then updating the empty view; any other code is ignored.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;

final class ActivitiesHandler extends Handler {
    ActivitiesHandler(Activity_Activities activity_activities)
    {
        super();
        activity = activity_activities;
    }
    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        default:
            return;

        case 101: // 'e'
            activity.getAdapter().notifyDataSetChanged();
            Activity_Activities.updateEmptyView(activity);
            return;
        }
    }
    final Activity_Activities activity;
}
