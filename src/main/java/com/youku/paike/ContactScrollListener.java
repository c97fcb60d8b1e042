/*
 * On every scroll, records the first visible row as the activity's pageSize and passes the index
 * just past the last visible row to loadMoreIfNeeded.
 */
package com.youku.paike;

import android.widget.AbsListView;

final class ContactScrollListener implements AbsListView.OnScrollListener {
    final Activity_Contact contact;

    ContactScrollListener(Activity_Contact contact) {
        this.contact = contact;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        contact.pageSize = firstVisibleItem;
        // Example: first visible row 10 with 8 rows visible passes 18.
        contact.loadMoreIfNeeded(firstVisibleItem + visibleItemCount);
    }
}
