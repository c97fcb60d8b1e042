/*
 * Finishes the contact picker. It returns the mention text under contact_list_string with result
 * code 1010, clears the selection state, and starts a background thread that stores the pending
 * contacts while the activity closes.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.model.SelectionManager;

final class ContactDoneClickListener implements View.OnClickListener {
    final Activity_Contact contact;

    ContactDoneClickListener(Activity_Contact contact) {
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("contact_list_string", Activity_Contact.buildMentionText());
        contact.setResult(1010, intent);
        Activity_Contact.clearSelected();
        SelectionManager.uncheckAll();
        new Thread(new ContactSaveRunnable(this)).start();
        contact.finish();
    }
}
