/*
 * Binds each place on the location screen to a list row. initItemView inflates the row layout and
 * stores a LocationViewHolder with its name, city and select-icon views in the adapter. getView
 * reads the place at that position from the activity's pager, fills the holder, and attaches a
 * LocationItemClickListener that carries the row's holder and place.
 */
package com.youku.paike.upload.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.framework.ListItemBinder;
import com.youku.framework.PagedAdapter;
import com.youku.paike.model.LocationInfo;
import com.youku.paike.x86.R;

final class LocationAdapter implements ListItemBinder {

	final ActivityUploadLocationSetting setting;

	LocationAdapter(ActivityUploadLocationSetting setting) {
		this.setting = setting;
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
	public void initItemView(PagedAdapter adapter, int type) {
		View view = adapter.inflateView(R.layout.item_upload_location_setting);
		LocationViewHolder holder = new LocationViewHolder(setting);
		holder.nameText = ((TextView) view.findViewById(R.id.upload_location_name));
		holder.addressText = ((TextView) view.findViewById(R.id.upload_location_address));
		holder.selectIcon = ((ImageView) view.findViewById(R.id.upload_location_image_select));
		adapter.setViewHolder(holder);
	}

	@Override
	public final View getView(PagedAdapter adapter, int position, View view) {
		LocationInfo info = (LocationInfo) setting.getPager().getItems()
				.get(position);
		LocationViewHolder holder = (LocationViewHolder) adapter.getViewHolder();
		// The icon is made visible first, then hidden unless locationName equals this place's
		// address, so a reused row always gets its state set again. With locationName "Park", a
		// row whose address is "Park" gets the blue check and a row with "Mall" is hidden.
		holder.selectIcon.setVisibility(View.VISIBLE);
		if ((setting.locationName == null) || (setting.locationName.equals(""))
				|| (!setting.locationName.equals(info.getAddress())))
			holder.selectIcon.setVisibility(View.INVISIBLE);
		else
			holder.selectIcon
					.setBackgroundResource(R.drawable.checked_blue);
		// A null or empty address hides the name line, and a null or empty city hides the second
		// line.
		if ((info.getAddress() == null)
				|| ("".equals(info.getAddress())))
			holder.nameText.setVisibility(View.GONE);
		else {
			holder.nameText.setVisibility(View.VISIBLE);
			holder.nameText.setText(info
					.getAddress());
		}
		if ((info.getCity() == null)
				|| ("".equals(info.getCity())))
			holder.addressText.setVisibility(View.GONE);
		else {
			holder.addressText.setVisibility(View.VISIBLE);
			holder.addressText.setText(info
					.getCity());
		}
		view.setOnClickListener(new LocationItemClickListener(this,
				holder, info));
		return view;
	}
}
