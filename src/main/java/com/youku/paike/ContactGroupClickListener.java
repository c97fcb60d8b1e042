/*
 * Group-click handler for the contact list; returning true from onGroupClick suppresses the list's
 * default expand and collapse handling for all groups.
 */
package com.youku.paike;

import android.view.View;
import android.widget.ExpandableListView;

final class ContactGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final Activity_Contact contact;

    ContactGroupClickListener(Activity_Contact contact) {
        this.contact = contact;
    }

    // Consumes the click so groups never collapse
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
