/*
 * Reloads the comment list through Activity_Message_Comment.refreshList as soon as a pull starts,
 * the same call CommentReceiver makes.
 */
package com.youku.paike;

import com.youku.paike.widget.pulltorefresh.OnPullStartListener;

final class CommentRefreshListener2 implements OnPullStartListener {
    final Activity_Message_Comment activity;

    CommentRefreshListener2(Activity_Message_Comment activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullStart() {
        Activity_Message_Comment.refreshList(this.activity);
    }
}
