/*
 * Reloads the notification list through Activity_Message_Notifi.refreshList as soon as a pull
 * starts, like NotifiReceiver.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class NotifiRefreshListener implements OnPullStartListener {
    final Activity_Message_Notifi activity;

    NotifiRefreshListener(Activity_Message_Notifi activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullStart() {
        Activity_Message_Notifi.refreshList(this.activity);
    }
}
