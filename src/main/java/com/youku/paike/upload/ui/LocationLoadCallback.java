/*
 * Fills one page of places for the location list. When the caller already supplied searchResults,
 * those are added as they are and nothing is parsed. Otherwise, each element of the response's
 * "results" array becomes a LocationInfo with loc_name as its address and loc_address as its city.
 * onLoading settles the header, and onFinished posts 1001 to the handler and resets it.
 */
package com.youku.paike.upload.ui;

import com.youku.framework.PageListener;
import com.youku.paike.model.LocationInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LocationLoadCallback implements PageListener {
	final ActivityUploadLocationSetting setting;

	LocationLoadCallback(ActivityUploadLocationSetting setting) {
		this.setting = setting;
	}

	@Override
	public final void onDataLoaded(List list, JSONObject json) {
		if ((this.setting.searchResults != null)
				&& (this.setting.searchResults.size() > 0)) {
			// As long as searchResults stays non-empty, the response is ignored on every call.
			list.addAll(this.setting.searchResults);
			setting.handler.sendEmptyMessage(1001);
			return;
		} else if (json != null) {
			try {
				JSONArray results = json
						.getJSONArray("results");
				for (int i = 0; i < results.length(); i++) {
					LocationInfo info = new LocationInfo();
					JSONObject item = results
							.optJSONObject(i);
					// optString returns "" for a missing key, so a place without loc_name gets an
					// empty address and LocationAdapter hides its name line.
					String name = item.optString("loc_name");
					String address = item.optString("loc_address");
					info.setAddress(name);
					info.setCity(address);
					list.add(info);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onFinished(boolean success) {
		this.setting.handler.sendEmptyMessage(1001);
		setting.pullList.scheduleReset();
	}

	@Override
	public void onLoading() {
		setting.pullList.settleHeader();
	}
}
