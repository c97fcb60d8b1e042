/*
 * Toggles a contact's checked state when a child row of the expandable contact list is tapped, and
 * keeps groups 0 and 1 in step. The clicked MediaItem's key finds matching entries in both groups,
 * and each match gets the new state. Matches in group 1 also get the current user id as URL and
 * update Activity_Contact.pendingNames, which ContactSaveRunnable later writes to the database.
 * The clicked name is added to or removed from the activity's selection, and the adapter is
 * refreshed.
 */
package com.youku.paike;

import android.view.View;
import android.widget.ExpandableListView;

import com.youku.paike.model.MediaItem;
import com.youku.paike.model.SelectionManager;
import com.youku.paike.model.TagList;

final class ContactChildClickListener implements ExpandableListView.OnChildClickListener {
    final Activity_Contact contact;

    ContactChildClickListener(Activity_Contact contact) {
        this.contact = contact;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        int j;
        // A click in an empty group changes nothing but still returns true, so it counts as
        // handled.
        if (((TagList) contact.groups.get(groupPosition)).tags.size() > 0) {
            // Toggles the clicked contact and mirrors the state in both groups
            if (((MediaItem) ((TagList) contact.groups.get(groupPosition)).tags.get(childPosition)).isChecked()) {
                // When SelectionManager's selected list is empty, the click is left unhandled
                // (false) and no state changes.
                if (SelectionManager.getSelected().size() == 0) {
                    return false;
                }
                String friendChildId;
                ((MediaItem) ((TagList) contact.groups.get(groupPosition)).tags.get(childPosition)).setChecked(false);
                // The key identifies the same contact in both groups, even when it sits at
                // different positions in each.
                friendChildId = ((MediaItem) ((TagList) contact.groups.get(groupPosition)).tags.get(childPosition)).getKey();
                Activity_Contact.removeSelected(((MediaItem) ((TagList) contact.groups.get(groupPosition)).tags.get(childPosition)).getName());
                for (j = 0; j < ((TagList) contact.groups.get(0)).tags.size(); j++) {
                    if (((MediaItem) ((TagList) contact.groups.get(0)).tags.get(j)).getKey().equals(friendChildId)) {
                        ((MediaItem) ((TagList) contact.groups.get(0)).tags.get(j)).setChecked(false);
                    }
                }
                for (j = 0; j < ((TagList) contact.groups.get(1)).tags.size(); j++) {
                    if (((MediaItem) ((TagList) contact.groups.get(1)).tags.get(j)).getKey().equals(friendChildId)) {
                        ((MediaItem) ((TagList) contact.groups.get(1)).tags.get(j)).setChecked(false);
                        ((MediaItem) ((TagList) contact.groups.get(1)).tags.get(j)).setUrl(AppConfig.getUserId());
                        // The entry removed from pendingNames is the one at index j of
                        // SelectionManager's selected list, matched by position within group 1.
                        Activity_Contact.pendingNames.remove(SelectionManager.getSelected().get(j));
                    }
                }
                // Refreshes the rows once, after both groups have been updated.
                contact.contactAdapter.notifyDataSetChanged();
            } else if (SelectionManager.getSelected().size() == 0) {
                return false;
            } else {
                String friendChildId1;
                ((MediaItem) ((TagList) contact.groups.get(groupPosition)).tags.get(childPosition)).setChecked(true);
                friendChildId1 = ((MediaItem) ((TagList) contact.groups.get(groupPosition)).tags.get(childPosition)).getKey();
                Activity_Contact.addSelected(((MediaItem) ((TagList) contact.groups.get(groupPosition)).tags.get(childPosition)).getName());
                for (j = 0; j < ((TagList) contact.groups.get(0)).tags.size(); j++) {
                    if (((MediaItem) ((TagList) contact.groups.get(0)).tags.get(j)).getKey().equals(friendChildId1)) {
                        ((MediaItem) ((TagList) contact.groups.get(0)).tags.get(j)).setChecked(true);
                    }
                }
                // Same key matching as the uncheck path, so a contact listed in both groups is
                // checked in each.
                for (j = 0; j < ((TagList) contact.groups.get(1)).tags.size(); j++) {
                    if (((MediaItem) ((TagList) contact.groups.get(1)).tags.get(j)).getKey().equals(friendChildId1)) {
                        ((MediaItem) ((TagList) contact.groups.get(1)).tags.get(j)).setChecked(true);
                        ((MediaItem) ((TagList) contact.groups.get(1)).tags.get(j)).setUrl(AppConfig.getUserId());
                        // Queues the selected entry at position j so the done button's save thread
                        // stores it.
                        Activity_Contact.pendingNames.add(SelectionManager.getSelected().get(j));
                    }
                }
                contact.contactAdapter.notifyDataSetChanged();
            }
        }
        // Every path returns true here except the two empty-selection cases, which return false
        // earlier.
        return true;
    }
}
