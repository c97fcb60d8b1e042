/*
 * Runs off the UI thread after the done button. It writes each pending contact to the current
 * user's stored contact list, then empties pendingNames.
 */
package com.youku.paike;

import com.youku.paike.model.MediaItem;

import java.util.List;

final class ContactSaveRunnable implements Runnable {
    final ContactDoneClickListener doneListener;

    ContactSaveRunnable(ContactDoneClickListener doneListener) {
        this.doneListener = doneListener;
    }

    @Override
    public void run() {
        for (int i = 0; i < Activity_Contact.pendingNames.size(); i++) {
            // The stored list is reread for each pending contact, so rows inserted in earlier
            // iterations are also compared.
            List listCreatedList = UserContactDb.queryContactsByListId(AppConfig.getUserId());
            // Replaces any stored entry with the same key
            for (int j = 0; j < listCreatedList.size(); j++) {
                if (((MediaItem) Activity_Contact.pendingNames.get(i)).getKey().equals(((MediaItem) listCreatedList.get(j)).getKey())) {
                    UserContactDb.deleteContact((MediaItem) listCreatedList.get(j));
                }
            }
            // Inserted whether or not a matching row was found and deleted.
            UserContactDb.insertContact((MediaItem) Activity_Contact.pendingNames.get(i));
        }
        Activity_Contact.pendingNames.clear();
    }
}
