/*
 * Binds plane rows for PlaneListFragment. initItemView inflates a row and stores a PlaneItemHolder
 * on the PagedAdapter, and getView reads that holder back and fills it from the AircraftInfo at
 * the same index in the fragment's loader. Thumbnails come from the fragment's ImageLoader, either
 * at once from its return value or later through ThumbnailCallback, which finds the row by tag.
 */
package com.youku.paike.airport;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class PlaneListAdapter implements ListItemBinder {

	final PlaneListFragment fragment;

	PlaneListAdapter(PlaneListFragment target) {
		fragment = target;
	}

	@Override
	public final int getViewTypeCount() {
		return 0;
	}

	@Override
	public final int getItemType(int index) {
		return 0;
	}

	@Override
	public final View getView(PagedAdapter adapter, int index, View view) {
		// Indexes at or past the item count leave the view untouched.
		if (index < fragment.request.getItems().size()) {
			AircraftInfo aircraftInfo = (AircraftInfo) fragment.request
					.getItems().get(index);
			PlaneItemHolder holder = (PlaneItemHolder) adapter.getViewHolder();

			holder.thumbnail.setImageResource(R.drawable.video137_103);
			holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
			// ThumbnailCallback searches for aircraftCode plus the loaded URL, which matches this
			// tag when the loader reports the same company string passed below.
			holder.thumbnail.setTag(aircraftInfo.aircraftCode
					+ aircraftInfo.company);
			Drawable targetDrawable = fragment.imageLoader.loadDrawable(
					aircraftInfo.company, new ThumbnailCallback(this,
							aircraftInfo));
			// A non-null return shows the image at once with CENTER_CROP; with null the FIT_XY
			// placeholder stays for now.
			if (targetDrawable != null) {
				holder.thumbnail.setImageDrawable(targetDrawable);
				holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}

			holder.titleView.setText(aircraftInfo.model);
			// The creator line is made visible only on the non-thrown list, and on the thrown list
			// this code leaves its visibility as the layout set it.
			if (!fragment.isThrownList) {
				holder.creatorView.setVisibility(View.VISIBLE);
				holder.creatorView.setText(aircraftInfo.modelName);
			}
			if (fragment.isThrownList) {
				// Thrown rows show the age of endTime (ctime) and other rows show startTime
				// (gas_time); both longs are cast to int before formatting.
				holder.timeView.setText(CommonUtil
						.formatTimeAgo((int) aircraftInfo.endTime));
			} else {
				holder.timeView.setText(CommonUtil
						.formatTimeAgo((int) aircraftInfo.startTime));
			}
			// The gas count is rank, filled from gased_times.
			holder.gasView.setText(CommonUtil
					.formatCountLocalized(aircraftInfo.rank));
		}
		return view;
	}

	@Override
	public final void initItemView(PagedAdapter adapter, int type) {

		View view = adapter.inflateView(R.layout.airport_planelist_item);
		PlaneItemHolder holder = new PlaneItemHolder();

		holder.thumbnail = (ImageView) view.findViewById(R.id.image_videoshot);
		holder.titleView = (TextView) view.findViewById(R.id.text_title);
		holder.timeView = (TextView) view.findViewById(R.id.text_time);
		holder.gasView = (TextView) view.findViewById(R.id.text_gas);
		holder.creatorView = (TextView) view.findViewById(R.id.text_creator);

		adapter.setViewHolder(holder);
	}
}
