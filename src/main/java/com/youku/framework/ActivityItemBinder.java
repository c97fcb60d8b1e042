/*
 * Binds FrameTest items from the activity's pager into rows built from the frame_test_item layout.
 * initItemView inflates a row and hands an ItemHolder to the adapter. getView reads that holder
 * back and fills in the title. While the list is not flinging, it also asks the activity's image
 * loader for the thumbnail and passes a ThumbnailCallback that later finds the row's ImageView by
 * its tag.
 */
package com.youku.framework;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.paike.model.FrameTest;
import com.youku.paike.x86.R;

/** 
 * ActivityTest 适配器ListItemBinder具体实现
 */ 
final class ActivityItemBinder implements ListItemBinder {
	final ActivityTest activity;
	
	ActivityItemBinder(ActivityTest a) {
		this.activity = a;
	}
	
	@Override
	public final int getViewTypeCount() {
		// Returning 0 makes PagedAdapter fall back to a single view type.
		return 0;
	}

	@Override
	public final int getItemType(int position) {
		return 0;
	}

	@Override
    public final View getView(PagedAdapter adapter, int position, View convertView) {
        FrameTest t = (FrameTest) activity.getPager().getItems().get(position);
        ItemHolder h = (ItemHolder) adapter.getViewHolder();
        h.titleView.setText(t.title);
        // The tag is img_hd, then "_", then the position. ThumbnailCallback searches for this
        // exact key, so a late image reaches only a row that still shows this item at this
        // position.
        h.imageView.setTag(((FrameTest) activity.getPager().getItems().get(position)).img_hd + "_" + position);
        // The placeholder is set before any load so a recycled row does not keep the previous
        // item's picture.
        h.imageView.setImageResource(R.drawable.icon);
        // During a fling scrollable is false and no load starts. BaseActivity.setScrollState
        // refreshes all rows when a fling ends, and those rows come back here and load then.
        if (activity.isScrollable()) {
        	
        	Drawable caccheDrawable = activity.imageLoader.loadDrawable(t.img_hd, 
        			new ThumbnailCallback (this, t, position));
            
            // When loadDrawable returns null, the placeholder stays and only the callback can
            // replace it.
            if (caccheDrawable != null) {
                h.imageView.setImageDrawable(caccheDrawable);
            }
        }
        // The returned row is the convertView that PagedAdapter passed in, which already carries
        // the holder as its tag.
        return convertView;
    }

	@Override
    public final void initItemView(PagedAdapter adapter, int position) {
        // inflateView also stores this view in the adapter, and PagedAdapter.getView takes it from
        // there as the new row.
        View view = adapter.inflateView(R.layout.frame_test_item);
        ItemHolder holder = new ItemHolder();
        holder.titleView = (TextView) view.findViewById(R.id.title);
        holder.imageView = (ImageView) view.findViewById(R.id.imageView1);
        // The holder goes through the adapter, which tags the new row with it; position is not
        // used.
        adapter.setViewHolder(holder);
    }
}
