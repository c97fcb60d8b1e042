/*
 * Applies contact-list events on the UI thread. Message 210 toggles the selected entry at index
 * arg1. Messages 1301, 1302 and 1303 end a load as success, not-logged-in or API error. Each of
 * those three hides the progress view, completes the pull-to-refresh and clears
 * Activity_Contact.isLoading so another load can start. Other codes are ignored.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.model.MediaItem;
import com.youku.paike.model.SelectionManager;
import com.youku.paike.x86.R;

final class ContactHandler extends Handler {
    final Activity_Contact contact;

    ContactHandler(Activity_Contact contact) {
        super();
        this.contact = contact;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 210:
                // arg1 indexes SelectionManager's selected list; that entry's checked flag decides
                // whether its name is removed or added.
                int position = msg.arg1;
                if (((MediaItem) SelectionManager.getSelected().get(position)).isChecked()) {
                    Activity_Contact.removeSelected(((MediaItem) SelectionManager.getSelected().get(position)).getName());
                    ((MediaItem) SelectionManager.getSelected().get(position)).setChecked(false);
                    contact.contactAdapter.notifyDataSetChanged();
                    return;
                }
                Activity_Contact.addSelected(((MediaItem) SelectionManager.getSelected().get(position)).getName());
                ((MediaItem) SelectionManager.getSelected().get(position)).setChecked(true);
                contact.contactAdapter.notifyDataSetChanged();
                return;
            case 1301:
                // 8 is View.GONE; a successful load ends the loading state, then rebuilds the list.
                contact.noNetworkText.setVisibility(View.GONE);
                Activity_Contact.isLoading = false;
                contact.loadingProgress.setVisibility(View.GONE);
                contact.pullToRefreshList.onRefreshComplete();
                contact.contactAdapter.notifyDataSetChanged();
                // Called last, once the adapter has been notified of the reloaded data.
                Activity_Contact.updateNoRelateView(contact);
                return;
            case 1302:
                Youku.showTips(contact.getString(R.string.login_first));
                contact.loadingProgress.setVisibility(View.GONE);
                contact.pullToRefreshList.onRefreshComplete();
                Activity_Contact.isLoading = false;
                return;
            case 1303:
                Youku.showTips(contact.getString(R.string.api_error));
                contact.loadingProgress.setVisibility(View.GONE);
                contact.pullToRefreshList.onRefreshComplete();
                Activity_Contact.isLoading = false;
                // Only the API-error path releases SelectionManager's id; the login-required path
                // leaves it as is.
                SelectionManager.releaseId();
                return;
            default:
                return;
        }
    }
}
