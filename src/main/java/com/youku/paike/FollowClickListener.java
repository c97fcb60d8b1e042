/*
 * Starts an add-friend request for one row when its follow button is tapped, unless the device is
 * offline or another request is already running.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.model.UploadState;
import com.youku.paike.x86.R;

final class FollowClickListener implements View.OnClickListener {

    final OtherPeopleLikeAdapter adapter;
    final UploadState profile;
    final int position;

    /**
     * Constructs a new {@link FollowClickListener}.
     */
    FollowClickListener(OtherPeopleLikeAdapter adapter, UploadState profile, int position) {
        super();
        this.adapter = adapter;
        this.profile = profile;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (!Youku.isConnected) {
            Youku.showToastById(R.string.none_network);
            return;
        }

        // loading stays true until OtherPeopleLikeHandler handles result 10, 11, 12 or 130 and
        // resets it. Until then, further taps on any row's button are ignored.
        if (!adapter.activity.loading) {
            adapter.activity.loading = true;
            // This is set before the redraw message, so getView replaces the row's buttons with
            // the spinner while AddFriendTask runs.
            profile.retryable = true;
            new AddFriendTask(adapter.activity, position).execute();
            adapter.activity.handler.sendEmptyMessage(300);

        }
    }

}
