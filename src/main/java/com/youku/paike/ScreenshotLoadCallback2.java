/*
 * Finishes a video card once its cover screenshot has loaded. It finds the cover view by the
 * URL-plus-position tag that getView set. It sizes the cover container from the card width and the
 * video's columns and maxLines, and sets the drawable as the background. The sizing repeats what
 * getView does, so the layout also holds when the image arrives later.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youku.paike.model.PublishDraft;
import com.youku.paike.model.VideoCardViewHolder;
import com.youku.paike.util.CommonUtil;

final class ScreenshotLoadCallback2 implements DrawableCallback{
	final SpaceTimelineAdapter adapter;
	final int mIndex;
	final PublishDraft mItem;
	final VideoCardViewHolder holder;
	final int widthOffset;
	ScreenshotLoadCallback2(SpaceTimelineAdapter adapter,
			int index, PublishDraft item,VideoCardViewHolder holder,int widthOffset) {
		this.adapter = adapter;
		this.mIndex = index;
		this.mItem = item;
		this.holder = holder;
		this.widthOffset = widthOffset;
	}
	@Override
	public void onDrawableLoaded(Drawable drawable,
			String imageUrl) {
		// Appending mIndex matches the per-row tag, so a view now bound to another position is not
		// found and the drawable is skipped; a null drawable is skipped too.
		ImageView imageView = (ImageView)  adapter.activity.list_space.findViewWithTag(imageUrl + mIndex);
		if (imageView != null && drawable != null)
		{
			// Height is width times columns/maxLines. For example, columns 3 and maxLines 4 give f
			// = 0.75; if dpToPx(264 + 40) is 608, the height is (int)(0.75 * 608) = 456.
			float f = ((float) mItem.video.columns) / ((float) mItem.video.maxLines);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverContainer
					.getLayoutParams();
			layoutParams.width = CommonUtil.dpToPx(264 + widthOffset);
			layoutParams.height = (int) (f * CommonUtil.dpToPx(264 + widthOffset));
			// The card's pixel width and height are written into the activity's videoCount and
			// fansCount fields.
			adapter.activity.videoCount = layoutParams.width;
			adapter.activity.fansCount = layoutParams.height;
			holder.coverContainer.setLayoutParams(layoutParams);
			imageView.setBackgroundDrawable(drawable);
		}
	}

}
