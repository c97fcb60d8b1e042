/*
 * Applies place-search results to the location screen on the thread that created it. Each of the
 * four handled codes resets the pull-to-refresh header. On a failed lookup it steps the page back,
 * empties the selection and switches to the can't-get-address view. On a next-page request it
 * starts a LocationSearchTask around the app's current location that posts back to this same
 * handler.
 */
package com.youku.paike.upload.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.Youku;
import com.youku.paike.lbs.LocationSearchTask;
import com.youku.paike.x86.R;

final class LocationHandler extends Handler {
	final ActivityUploadLocationSetting setting;

	LocationHandler(
			ActivityUploadLocationSetting activityUploadLocationSetting) {
		// The no-argument Handler constructor binds to the looper of the thread that builds the
		// activity.
		super();
		this.setting = activityUploadLocationSetting;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 2501: place lookup failed; 3000: fetch the next page of places
		switch (msg.what) {
		case 1001:
			setting.pullList.scheduleReset();
			break;
		case 2501:
			setting.pullList.scheduleReset();
			// Steps the page back by one (3 becomes 2), the reverse of case 3000's increment.
			setting.page -= 1;
			if (setting.selectedLocations != null
					&& setting.selectedLocations.size() > 0) {
				setting.selectedLocations.clear();
			}
			setting.listView.setVisibility(View.GONE);
			setting.addressTipText
					.setText(setting
							.getString(R.string.upload_location_fail_get_location));
			setting.openCheckBox.setChecked(false);
			setting.noAddressText.setVisibility(View.VISIBLE);
			break;
		case 3000:
			setting.pullList.scheduleReset();
			setting.page += 1;
			// The coordinates come from Youku.getLocation(), not the activity's latitude and
			// longitude fields, and are turned into strings by concatenating them with "".
			setting.placesTask = new LocationSearchTask(setting,
					setting.selectedLocations, Youku.getLocation()
							.getLatitude() + "", Youku.getLocation()
							.getLongitude() + "", setting.page);
			// Below API 11, execute already runs tasks in parallel; from 11 on, execute is serial,
			// so the thread-pool executor keeps the search from waiting behind other tasks.
			if (Youku.sdkVersion < 11) {
				setting.placesTask.execute(new Handler[] { setting.handler });
				break;
			}
			setting.placesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new Handler[] { setting.handler });
			break;
		case 2500:
			setting.pullList.scheduleReset();
			break;
		default:
			break;
		}

	}
}
