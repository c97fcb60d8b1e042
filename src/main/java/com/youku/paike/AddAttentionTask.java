/*
 * Runs the follow request for one user on a background thread, then updates that user's row.
 * FansMessageHandler sets activity.uid, Activity_Fans.pageCount and hasNetwork before starting
 * this task, and the task clears hasNetwork when it finishes.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.framework.EventPublisher;
import com.youku.paike.model.MediaItem;
import com.youku.paike.model.SelectionManager;

final class AddAttentionTask extends AsyncTask {
    final Activity_Fans activity;

    AddAttentionTask(Activity_Fans activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {

    }

    @Override
    protected final Object doInBackground(Object... params) {
        // addFriend leaves its outcome in activity.resultCode, and that value is what
        // onPostExecute receives.
        activity.addFriend(activity.uid);
        return activity.resultCode;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer i = (Integer) result;
        // pageCount holds the row position the handler took from msg.arg1, so this is the clicked
        // row.
        MediaItem item = (MediaItem) activity.getPager().getItems().get(Activity_Fans.pageCount);
        // Only result code 14001 adds the item to SelectionManager (when it is non-empty) and
        // posts a true event for its key.
        if (i == 14001) {
            item.setPending(false);
            if (SelectionManager.getSelectedCount() != 0) {
                SelectionManager.insertItemFirst(item);
            }
            EventPublisher.postEvent(item.getKey(), true);

        }
        // This runs for every result code. Resetting hasNetwork lets FansMessageHandler start the
        // next request.
        item.setPending(false);
        Activity_Fans.hasNetwork = false;
    }
}
