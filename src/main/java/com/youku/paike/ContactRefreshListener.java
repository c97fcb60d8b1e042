/*
 * Starts a contact reload when the user pulls the list. Without network it shows a toast and ends
 * the refresh. When logged out it opens login and ends the refresh. Otherwise it resets
 * SelectionManager and runs a new FriendListLoader that reports to the activity's handler.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Handler;

import com.youku.paike.account.AccountManager;
import com.youku.paike.model.SelectionManager;
import com.youku.paike.widget.pulltorefresh.OnPullStartListener;
import com.youku.paike.x86.R;

final class ContactRefreshListener implements OnPullStartListener {
    final Activity_Contact contact;

    ContactRefreshListener(Activity_Contact contact) {
        this.contact = contact;
    }

    @Override
    public void onPullStart() {
        if (!Youku.isNetworkAvailable()) {
            Youku.showToastById(R.string.none_network);
            contact.pullToRefreshList.onRefreshComplete();
        } else if (AppConfig.getLoggedIn()) {
            SelectionManager.reset();
            // The previous idCounter is saved as the activity's page index before the counter is
            // reset to 0.
            contact.pageIndex = SelectionManager.idCounter;
            SelectionManager.idCounter = 0;
            contact.contactLoadTask = new FriendListLoader();
            // Below API 11 plain execute() is used; from 11 on the thread-pool executor is named
            // explicitly so the load can run in parallel with other tasks.
            if (Youku.sdkVersion < 11) {
                contact.contactLoadTask.execute(new Handler[]{contact.handler});
            } else {
                contact.contactLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[]{contact.handler});
            }
        } else {
            AccountManager.startLogin();
            contact.pullToRefreshList.onRefreshComplete();
        }
    }
}
