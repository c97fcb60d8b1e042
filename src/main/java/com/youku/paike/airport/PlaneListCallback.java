/*
 * Paging listener for PlaneListFragment's loader. onLoading shows progress, onDataLoaded turns the
 * aircraft JSON array into AircraftInfo items appended to the given list, and onFinished hides
 * progress, ends the pull refresh and sets the next page token. The completed flag carries state
 * from onDataLoaded to onFinished: while more pages remain, the token is the aircraftCode of the
 * last loaded item; otherwise it is null.
 */
package com.youku.paike.airport;

import android.view.View;

import com.youku.framework.PageListener;
import com.youku.paike.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class PlaneListCallback implements PageListener {

	final PlaneListFragment fragment;
	/**
	 * Keeps its last value when a response has no aircraft array, because onDataLoaded returns
	 * before reading completed. Starting true means a first such response clears the token.
	 */
	boolean completed = true;

	PlaneListCallback(PlaneListFragment target) {
		fragment = target;
	}

	@Override
	public final void onLoading() {
		// A loader that is not exhausted shows the progress bar; otherwise the fragment is marked
		// refreshing and the pull header settles, which onFinished later uses to scroll to the
		// top.
		if (!fragment.request.isExhausted()) {
			fragment.progressBar.setVisibility(View.VISIBLE);
		} else {
			fragment.refreshing = true;
			fragment.pullRefreshList.settleHeader();
		}
	}

	@Override
	public final void onDataLoaded(List items, JSONObject resultJson) {

		try {
			JSONArray resultArray;
			JSONObject jsonObject;
			if (resultJson.isNull("aircraft")) {
				return;
			}
			resultArray = resultJson.getJSONArray("aircraft");
			for (int index = 0; index < resultArray.length(); ++index) {
				jsonObject = resultArray.getJSONObject(index);
				AircraftInfo aircraftInfo = new AircraftInfo();
				// aid becomes aircraftCode, the page token used in onFinished. The video's vid
				// goes to name and its cover to company, which the list uses to open the video and
				// load the thumbnail.
				aircraftInfo.aircraftCode = JsonUtils.getString(jsonObject, "aid");
				aircraftInfo.aircraftDesc = JsonUtils.getString(jsonObject, "apid");
				aircraftInfo.startTime = JsonUtils.getLong(jsonObject,"gas_time");
				aircraftInfo.endTime = JsonUtils.getLong(jsonObject,"ctime");
				aircraftInfo.updateTime = JsonUtils.getLong(jsonObject,"mtime");
				aircraftInfo.rank = JsonUtils.getInt(jsonObject, "gased_times");
				// The creator and video objects are optional, and when absent their fields are
				// left unset here.
				if (!jsonObject.isNull("creator")) {
					JSONObject userJson = jsonObject.getJSONObject("creator");
					aircraftInfo.brand = JsonUtils.getString(userJson, "uid");
					aircraftInfo.series = JsonUtils.getString(userJson, "avatar");
					aircraftInfo.modelName = JsonUtils.getString(userJson, "nickname");
					aircraftInfo.level = JsonUtils.getInt(userJson, "gender");
				}
				if (!jsonObject.isNull("video")) {
					JSONObject videoJson = jsonObject.getJSONObject("video");
					aircraftInfo.name = JsonUtils.getString(videoJson, "vid");
					aircraftInfo.model = JsonUtils.getString(videoJson, "title");
					aircraftInfo.company = JsonUtils.getString(videoJson, "cover");
					aircraftInfo.width = JsonUtils.getInt(videoJson, "width");
					aircraftInfo.height = JsonUtils.getInt(videoJson, "height");
					aircraftInfo.score = (float) JsonUtils.getDouble(videoJson, "duration");
					aircraftInfo.imageUrl = JsonUtils.getString(videoJson,
							"access_type");
				}
				items.add(aircraftInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		completed = JsonUtils.getBoolean(resultJson, "completed");
	}

	@Override
	public final void onFinished(boolean successful) {

		fragment.progressBar.setVisibility(View.GONE);
		fragment.pullRefreshList.onRefreshComplete();

		if (fragment.refreshing) {
			fragment.refreshing = false;
			// Only a successful refresh jumps back to the first row, but the refreshing flag is
			// cleared either way.
			if (successful) {
				fragment.listView.setSelection(0);
			}
		}

		if (!completed) {
			if (fragment.request.getItems().size() > 0) {
				AircraftInfo lastVideoInfo = (AircraftInfo) fragment.request
						.getItems().get(fragment.request.getItems().size() - 1);
				fragment.request.setPageToken(lastVideoInfo.aircraftCode);
			}
		} else {
			fragment.request.setPageToken(null);
		}
	}
}
