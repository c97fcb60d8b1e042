/*
 * Handles a tap on a place row. It marks the row selected and builds a result with the place's
 * name and city, the on/off flag, the current page and selectedLocations. It returns this to
 * ActivityUpload with result code 20 and closes the screen.
 */
package com.youku.paike.upload.ui;

import android.content.Intent;
import android.view.View;

import com.youku.paike.model.LocationInfo;
import com.youku.paike.x86.R;

final class LocationItemClickListener implements View.OnClickListener {
	final LocationViewHolder holder;
	final LocationInfo info;
	final LocationAdapter adapter;

	LocationItemClickListener(LocationAdapter adapter,
			LocationViewHolder holder,
			LocationInfo info) {
		this.adapter = adapter;
		this.holder = holder;
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		view.setBackgroundResource(R.drawable.bar_bg_down_change);
		this.holder.selectIcon.setVisibility(View.VISIBLE);
		this.holder.selectIcon.setBackgroundResource(R.drawable.checked_blue);
		Intent intent = new Intent();
		// A place whose address is "" neither turns location on nor sets the name, so the flag
		// keeps its previous value.
		if ((this.info != null) && (!"".equals(this.info.getAddress()))) {
			this.adapter.setting.openLocation = true;
			intent.putExtra("locationName", this.info.getAddress());
		}
		// The city goes back as "locationAddress", which the caller reads as the address line.
		if ((this.info != null) && (!"".equals(this.info.getCity())))
			intent.putExtra("locationAddress", this.info.getCity());
		intent.putExtra("isOpenLocation",
				this.adapter.setting.openLocation);
		intent.putExtra("pg", this.adapter.setting.page);
		intent.putParcelableArrayListExtra("locationList",
				this.adapter.setting.selectedLocations);
		intent.setClass(this.adapter.setting, ActivityUpload.class);
		this.adapter.setting.setResult(20,
				intent);
		this.adapter.setting.finish();
	}
}
