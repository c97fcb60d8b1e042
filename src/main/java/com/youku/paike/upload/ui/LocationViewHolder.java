/*
 * Holds one location row's name, city and select-icon views; LocationAdapter.initItemView fills it
 * and getView reuses it.
 */
package com.youku.paike.upload.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class LocationViewHolder {
	TextView nameText;
	TextView addressText;
	ImageView selectIcon;

	final ActivityUploadLocationSetting setting;

	public LocationViewHolder(
			ActivityUploadLocationSetting setting) {
		this.setting = setting;
	}
}
