/*
 * A pull gesture on the mention list reloads it by calling Activity_Message_At.refresh with the
 * owning screen.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class CommentRefreshListener implements OnPullStartListener {
    final Activity_Message_At activity;

    CommentRefreshListener(Activity_Message_At activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullStart() {
        Activity_Message_At.refresh(this.activity);
    }
}
