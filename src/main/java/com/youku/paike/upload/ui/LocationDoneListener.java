/*
 * On the done button, either reports no network and switches to the can't-get-address view, or
 * clears the cached and selected places and reloads through the pager, only resetting the pull
 * header if there is no pager yet.
 */
package com.youku.paike.upload.ui;

import android.view.View;

import com.youku.paike.Youku;
import com.youku.paike.x86.R;

final class LocationDoneListener implements View.OnClickListener {
	final ActivityUploadLocationSetting setting;

	LocationDoneListener(
			ActivityUploadLocationSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onClick(View view) {
		if (!Youku.isNetworkAvailable()) {
			Youku.showToastById(R.string.none_network);
			setting.listView.setVisibility(View.GONE);
			setting.addressTipText
					.setText(setting
							.getString(R.string.upload_location_fail_get_location));
			setting.openCheckBox.setChecked(false);
			setting.noAddressText.setVisibility(View.VISIBLE);
		} else {
			// Clearing searchResults makes LocationLoadCallback parse the fresh response instead
			// of serving the old list.
			if (setting.searchResults != null)
				setting.searchResults.clear();
			setting.selectedLocations.clear();
			setting.pullList.settleHeader();
			if (setting.getPager() != null) {
				setting.getPager().reload();
			} else
				setting.pullList.scheduleReset();
		}
	}
}
