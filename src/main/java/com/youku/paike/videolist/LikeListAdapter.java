/*
 * Binds liked-video rows for the fragment's PagedAdapter. initItemView inflates a row and stores
 * its views in a NetVideoViewHolder on the adapter, and getView fills that holder from the
 * VideoItem at the given position. Thumbnails come from the fragment's ImageLoader. When it has no
 * drawable yet, a placeholder is shown, and ThumbnailCallback later finds the row's image view by
 * the tag set here.
 */
package com.youku.paike.videolist;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class LikeListAdapter implements ListItemBinder {
	final LikeListFragment fragment;

	LikeListAdapter(LikeListFragment fragment){
		this.fragment = fragment;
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
	public View getView(PagedAdapter adapter, int position, View view) {
		// A position at or past the number of loaded items returns the view without binding it.
		if(position >= fragment.dataSource.getItems().size()){
			return view;
		}
		VideoItem videoItem = (VideoItem) fragment.dataSource.getItems().get(position);
			
			// Relies on initItemView having set a holder on the adapter for this row.
			NetVideoViewHolder holder = (NetVideoViewHolder) adapter.getViewHolder();

			// The placeholder is set first, so a reused row does not show the previous item's
			// image while the new one loads.
			holder.shot.setImageResource(R.drawable.video137_103);
			holder.shot.setScaleType(ImageView.ScaleType.FIT_XY);
			// The tag joins vid and icon URL. ThumbnailCallback rebuilds the same string from the
			// loaded URL to find this ImageView, so a row rebound to another item no longer
			// matches.
			holder.shot.setTag(videoItem.vid + videoItem.icon);
			Drawable drawable = fragment.imageLoader.loadDrawable(videoItem.icon, new ThumbnailCallback(this, videoItem));
			// A non-null result means the image is already available, so it is shown at once with
			// the cropped scale.
			if (drawable != null) {
				holder.shot.setImageDrawable(drawable);
				holder.shot.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			holder.title.setText(videoItem.title);
			
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setText(videoItem.creator.description);
			// uploadTime is a float parsed from the JSON and is truncated to int here.
			holder.time.setText(CommonUtil.formatTimeAgo((int)videoItem.uploadTime));
			holder.playCount.setText(CommonUtil.formatCountLocalized(videoItem.totalPlayed));
			holder.commentCount.setText(CommonUtil.formatCountLocalized(videoItem.totalCommented));
			holder.replyCount.setText(CommonUtil.formatCountLocalized(videoItem.totalReshared));
			// INVISIBLE rather than GONE keeps the space of the location block in the row.
			if (videoItem.hasLocation) {
				holder.locationLayout.setVisibility(View.VISIBLE);
			}else {
				holder.locationLayout.setVisibility(View.INVISIBLE);
			}

		return view;
	}

	@Override
	public void initItemView(PagedAdapter adapter, int position) {
		View view = adapter.inflateView(R.layout.space_videolist_item_net);
		NetVideoViewHolder holder = new NetVideoViewHolder();
		holder.shot = (ImageView) view.findViewById(R.id.image_videoshot);
		holder.title = (TextView) view.findViewById(R.id.text_title);
		holder.time = (TextView) view.findViewById(R.id.text_time);
		holder.playCount = (TextView) view.findViewById(R.id.text_play);
		holder.commentCount = (TextView) view.findViewById(R.id.text_comment);
		holder.replyCount = (TextView) view.findViewById(R.id.text_reply);
		holder.locationLayout = view.findViewById(R.id.layout_location);
		holder.status = (TextView) view.findViewById(R.id.text_creator);
		adapter.setViewHolder(holder);
	}
}
