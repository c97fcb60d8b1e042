/*
 * Completes a card's cover load. If the row still shows that cover (tag url + position) and a
 * drawable arrived, it resizes the cover container with the same formula as getView and then sets
 * the drawable. It also writes the size into the activity's posterCount and pageIndex2.
 */
package com.youku.paike;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youku.paike.model.PublishDraft;
import com.youku.paike.model.VideoCardViewHolder;
import com.youku.paike.util.CommonUtil;

class ScreenshotLoadCallback implements DrawableCallback {

	private final TimelineAdapter parent;
	private final int position;
	private final PublishDraft item;
	private final VideoCardViewHolder holder;

    ScreenshotLoadCallback(TimelineAdapter timelineAdapter,
    		int position, PublishDraft item, VideoCardViewHolder holder) {
    	parent = timelineAdapter;
    	this.position = position;
    	this.item = item;
    	this.holder = holder;
    }

    @Override
    public void onDrawableLoaded(final Drawable drawable, final String string) {
        final ImageView imageView = (ImageView) parent.video.listView5.findViewWithTag(string + position);
        if (imageView != null && drawable != null) {
			// rate is columns over maxLines. For example, columns 3 and maxLines 4 give 0.75, so a
			// 300 px wide container becomes 225 px tall.
			float rate = (float) item.video.columns / item.video.maxLines;
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.coverContainer.getLayoutParams();
			// The width is 231 dp plus itemCount, the dp beyond 320 that getView stores; for
			// example, a 360 dp screen gives 271 dp.
			lp.width = CommonUtil.dpToPx((float) (231 + parent.video.itemCount));
			lp.height = (int) (rate * CommonUtil.dpToPx((float) (231 + parent.video.itemCount)));
			parent.video.posterCount = lp.width;
			parent.video.pageIndex2 = lp.height;
			holder.coverContainer.setLayoutParams(lp);
            imageView.setBackgroundDrawable(drawable);
        }
    }
}
