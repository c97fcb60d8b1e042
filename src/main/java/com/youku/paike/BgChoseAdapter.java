/*
 * Binds background-choice thumbnails for ActivityChoseBg in the PagedAdapter framework.
 * initItemView inflates item_img and stores a StarViewHolder holding its ImageView. getView reuses
 * that holder to set the image and a click listener for the row position, so initItemView must set
 * the holder before getView casts it.
 */
package com.youku.paike;

import android.view.View;
import android.widget.ImageView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.x86.R;

final class BgChoseAdapter implements ListItemBinder {
	final ActivityChoseBg bg;

    BgChoseAdapter(ActivityChoseBg activity) {
    	this.bg = activity;
    }

	@Override
	public int getViewTypeCount() {
		return 0;
	}

	@Override
	public int getItemType(int position) {
		return 0;
	}

	@Override
	public View getView(PagedAdapter page, int position, View convertView) {
		StarViewHolder ah = (StarViewHolder) page.getViewHolder();
		// A default icon is set first, so a recycled view never keeps the previous row's image
		// when the activity is not scrollable.
		ah.avatar.setImageResource(R.drawable.space_videos_ico_paike);
		if(bg.isScrollable()) {
			// The entry's resId is the drawable resource id.
			ah.avatar.setImageResource(((BgEntry)bg.getPager().getItems().get(position)).resId.intValue());
		}
		// A new listener is made on each bind to capture the current position, so a recycled view
		// reports the row it now shows.
		ah.avatar.setOnClickListener(new BackgroundChooseClickListener(this, position));
		// The passed-in view is returned unchanged; all binding goes through the holder's fields.
		return convertView;
	}

	@Override
	public void initItemView(PagedAdapter page, int type) {
		View container = page.inflateView(R.layout.item_img);
		StarViewHolder ah = new StarViewHolder();
		ImageView avatar = (ImageView) container.findViewById(R.id.bg);
		ah.avatar = avatar;
		page.setViewHolder(ah);
	}
}
