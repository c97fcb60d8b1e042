/*
 * Runs the unfollow request for one user on a background thread, then updates that user's row. It
 * reads the uid and row position that FansMessageHandler stored, and it clears hasNetwork when
 * done so another request can start.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.framework.EventPublisher;
import com.youku.paike.model.MediaItem;
import com.youku.paike.model.SelectionManager;

final class CancelAttentionTask extends AsyncTask {
    final Activity_Fans activity;

    CancelAttentionTask(Activity_Fans activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {

    }

    @Override
    protected final Object doInBackground(Object... params) {
        // deleteFriend records its outcome in activity.resultCode, which is returned as the task
        // result.
        activity.deleteFriend(activity.uid);
        return activity.resultCode;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer i = (Integer) result;
        // pageCount is the position of the clicked row, copied from msg.arg1.
        MediaItem item = (MediaItem) activity.getPager().getItems().get(Activity_Fans.pageCount);
        // Only code 14001 removes the key from a non-empty SelectionManager and posts a false
        // event.
        if (i == 14001) {
            item.setPending(false);
            if (SelectionManager.getSelectedCount() != 0) {
                SelectionManager.removeItem(item.getKey());
            }
            EventPublisher.postEvent(item.getKey(), false);
        }
        item.setPending(false);
        // This runs whatever the result is, so the row and the request gate are both released.
        Activity_Fans.hasNetwork = false;
    }
}
