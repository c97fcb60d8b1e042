package com.youku.paike.videolist;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

/**
 * Binds VideoItem rows for LikeListFragment. All rows use one layout.
 */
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
		// Positions past the loaded items return the view without binding it.
		if(position >= fragment.dataSource.getItems().size()){
			return view;
		}
		VideoItem videoItem = (VideoItem) fragment.dataSource.getItems().get(position);
			
			VideoViewHolder holder = (VideoViewHolder) adapter.getViewHolder();

			// The placeholder and FIT_XY are set first, so a reused row never keeps the previous
			// video's picture.
			holder.image.setImageResource(R.drawable.video137_103);
			holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
			// The tag is vid plus icon URL. ThumbnailCallback finds the view by the same pair, so
			// a late image only lands on a row still showing this video.
			holder.image.setTag(videoItem.vid + videoItem.icon);
			Drawable drawable = fragment.imageLoader.loadDrawable(videoItem.icon, new ThumbnailCallback(this, videoItem));
			// A drawable returned right away is shown now with CENTER_CROP. Otherwise the
			// placeholder stays.
			if (drawable != null) {
				holder.image.setImageDrawable(drawable);
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			holder.title.setText(videoItem.title);
			
			holder.creator.setVisibility(View.VISIBLE);
			holder.creator.setText(videoItem.creator.description);
			// uploadTime is a float and is cut to an int here.
			holder.time.setText(CommonUtil.formatTimeAgo((int)videoItem.uploadTime));
			holder.play.setText(CommonUtil.formatCountLocalized(videoItem.totalPlayed));
			holder.comment.setText(CommonUtil.formatCountLocalized(videoItem.totalCommented));
			holder.reply.setText(CommonUtil.formatCountLocalized(videoItem.totalReshared));
			// INVISIBLE keeps the location's space in the row.
			if (videoItem.hasLocation) {
				holder.location.setVisibility(View.VISIBLE);
			}else {
				holder.location.setVisibility(View.INVISIBLE);
			}

		return view;
	}

	@Override
	public void initItemView(PagedAdapter adapter, int position) {
		View view = adapter.inflateView(R.layout.space_videolist_item_net);
		VideoViewHolder holder = new VideoViewHolder();
		holder.image = (ImageView) view.findViewById(R.id.image_videoshot);
		holder.title = (TextView) view.findViewById(R.id.text_title);
		holder.time = (TextView) view.findViewById(R.id.text_time);
		holder.play = (TextView) view.findViewById(R.id.text_play);
		holder.comment = (TextView) view.findViewById(R.id.text_comment);
		holder.reply = (TextView) view.findViewById(R.id.text_reply);
		holder.location = view.findViewById(R.id.layout_location);
		holder.creator = (TextView) view.findViewById(R.id.text_creator);
		adapter.setViewHolder(holder);
	}
}
