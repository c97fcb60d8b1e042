/*
 * Handles a tap on a friend row's delete button. When online and no request is running, it sets
 * the activity's loading flag and marks the item retryable. It then starts a DeleteFriendTask for
 * pos and sends message 300. When offline it only shows a no-network toast.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.model.UploadState;
import com.youku.paike.x86.R;

final class DeleteFriendClickListener implements View.OnClickListener {
    final OtherPeopleLikeAdapter adapter;
    final UploadState item;
    final int pos;

    DeleteFriendClickListener(final OtherPeopleLikeAdapter adapter,
            final UploadState item, final int pos) {
        this.adapter = adapter;
        this.item = item;
        this.pos = pos;
    }

    @Override
    public void onClick(View v) {
        if (Youku.isConnected) {

            // A tap is ignored while loading is already set, so one request at a time is started
            // from here.
            if (this.adapter.activity.loading) {
                return;
            }
            this.adapter.activity.loading = true;
            this.item.retryable = true;

            (new DeleteFriendTask(this.adapter.activity, this.pos)).execute();

            this.adapter.activity.handler.sendEmptyMessage(300);
        } else {
            Youku.showToastById(R.string.none_network);
        }
    }
}
