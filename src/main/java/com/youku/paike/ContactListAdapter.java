/*
 * Backs an ExpandableListView whose groups are TagList objects and whose children are the
 * MediaItem entries in each group's tags list. Child rows are filled in only while
 * SelectionManager has at least one selection; otherwise the inflated or recycled view is returned
 * as it is. Avatars load through ImageLoader with ContactAvatarCallback, which matches views by
 * the hint string used as the image tag. Group headers hide or show depending on group size and,
 * for later groups, on saved contacts in UserContactDb.
 */
package com.youku.paike;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.paike.model.ItemViewHolder;
import com.youku.paike.model.MediaItem;
import com.youku.paike.model.SelectionManager;
import com.youku.paike.model.TagList;
import com.youku.paike.x86.R;

import java.util.List;

public final class ContactListAdapter extends BaseExpandableListAdapter {
	public List groups;
	ExpandableListView listView;
	public Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public ContactListAdapter(Context context, List tagLists,
			ExpandableListView listView) {
		super();
		this.inflater = LayoutInflater.from(context);
		if (imageLoader == null) {
			imageLoader = new ImageLoader();
		}
		this.context = context;
		this.groups = tagLists;
		this.listView = listView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.item_video_listview_contact, null);
		}

		// A fresh holder is built and views looked up on every call; the holder is stored as the
		// view tag only when the row is bound.
		ItemViewHolder itemHolder = new ItemViewHolder();
		itemHolder.thumbnail = (ImageView) convertView
				.findViewById(R.id.head_contact);
		itemHolder.label = (TextView) convertView
				.findViewById(R.id.name_contact);

		// Selection state is checked first, so with nothing selected the contact is never read and
		// a recycled row keeps its old text.
		if (SelectionManager.getSelected().size() > 0) {
			MediaItem contact = (MediaItem) ((TagList) groups.get(groupPosition)).tags
					.get(childPosition);
			itemHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox_mark);
			if (contact.isChecked()) {
				itemHolder.checkBox.setChecked(true);
			} else {
				itemHolder.checkBox.setChecked(false);
			}
			// The checkbox is neither focusable nor clickable so touches reach the list row; its
			// checked state just mirrors contact.isChecked().
			itemHolder.checkBox.setFocusable(false);
			itemHolder.checkBox.setFocusableInTouchMode(false);
			itemHolder.checkBox.setClickable(false);
			itemHolder.checkBox.setTag("check_mark" + childPosition);

			itemHolder.label.setTag("name" + childPosition);
			// The thumbnail tag must equal the URL passed to loadDrawable, since
			// ContactAvatarCallback finds the view by it.
			itemHolder.thumbnail.setTag(contact.getHint());
			Drawable cacheImage = imageLoader.loadDrawable(contact.getHint(),
					new ContactAvatarCallback(this));
			// When loadDrawable returns null the default head image shows until the callback, if
			// it fires, sets the loaded one.
			if (cacheImage == null) {
				itemHolder.thumbnail.setBackgroundResource(R.drawable.head32_32);
			} else {
				itemHolder.thumbnail.setBackgroundDrawable(cacheImage);
			}

			itemHolder.label
					.setText(((MediaItem) ((TagList) groups.get(groupPosition)).tags
							.get(childPosition)).getName());
			convertView.setTag(itemHolder);
		}
		return convertView;

	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_video_listview_contact_type, null);
		}

		TextView label = (TextView) convertView.findViewById(R.id.type);
		label.setText(((TagList) this.groups.get(groupPosition)).title);

		// The first group hides its title when empty; other groups stay titled while saved
		// contacts exist for the current user id.
		if (groupPosition == 0) {

			if (((TagList) this.groups.get(groupPosition)).tags.size() == 0) {
				label.setVisibility(View.GONE);
			} else {
				label.setVisibility(View.VISIBLE);
			}
		} else {
			if (((TagList) this.groups.get(groupPosition)).tags.size() == 0) {
				// Runs a database query every time an empty non-first group header is drawn.
				List mListSaveContacts = UserContactDb
						.queryContactsByListId(AppConfig.getUserId());
				if (mListSaveContacts.size() == 0) {
					label.setVisibility(View.GONE);
				} else {
					label.setVisibility(View.VISIBLE);
				}
			} else {
				label.setVisibility(View.VISIBLE);
			}

		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Group and child ids are plain positions, so they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((TagList) this.groups.get(groupPosition)).tags
				.get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((TagList) this.groups.get(groupPosition)).tags.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

}
