/*
 * Fetches one page of user search results and merges them into the activity's friends list.
 * doInBackground GETs the keyword URL with a pg parameter. onPostExecute sends handler message 1
 * for a null response, a non-success status or a parse failure; otherwise it adds the parsed users
 * and sends message 0.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.model.MediaItem;
import com.youku.paike.util.CommonUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchUsersTask extends AsyncTask {

	final Activity_More_Search_Friend_Youku activity;

	final int page;
	final String keyword;

	SearchUsersTask(Activity_More_Search_Friend_Youku activity, int page,
			String keyword) {
		this.activity = activity;
		this.page = page;
		this.keyword = keyword;
	}

	/**
	 * Maps each entry of results to a MediaItem: userid to key, username to name, avatar to extra
	 * and videos_count to progress. Any exception, such as a missing results array, makes the
	 * whole page null rather than partial.
	 */
	private List<MediaItem> parseUsers(JSONObject response) {
		List localArrayList;
		try {
			int i = 0;
			int size = JsonUtils.optInt(response, "total");
			// The total is stored before the array is read, so it is kept even if parsing then
			// fails.
			activity.loadingFlags[0] = size;
			JSONArray itemsJsonArray = response.getJSONArray("results");
			localArrayList = new ArrayList();
			while (true) {
				if (i >= itemsJsonArray.length()) {
					break;
				}
				JSONObject localJSONObject = itemsJsonArray.getJSONObject(i);
				MediaItem localMediaItem = new MediaItem();
				String userId = JsonUtils.optString(localJSONObject, "userid");
				localMediaItem.setKey(userId);
				String userName = JsonUtils.optString(localJSONObject, "username");
				localMediaItem.setName(userName);
				String cover = JsonUtils.optString(localJSONObject, "avatar");
				localMediaItem.setExtra(cover);
				int count = JsonUtils.optInt(localJSONObject, "videos_count");
				localMediaItem.setProgress(count);

				localArrayList.add(localMediaItem);
				i++;
			}
		} catch (Exception localException) {
			localArrayList = null;
		}
		return localArrayList;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder
				.append("http://api.video.example/user/search/" + URLEncoder.encode(keyword));
		localStringBuilder.append("?" + "pg=" + page);
		return CommonUtil.getJson(localStringBuilder.toString());
	}

	@Override
	protected final void onPostExecute(Object jsonObject) {
		JSONObject jresponse = (JSONObject) jsonObject;
		if (jresponse == null) {
			activity.handler.sendEmptyMessage(1);
		}else {
			String status = JsonUtils.optString(jresponse, "status");
			if (!status.equals("success")) {
				activity.handler.sendEmptyMessage(1);
			} else {
				List items = parseUsers(jresponse);
				if (items == null) {
					activity.handler.sendEmptyMessage(1);
				} else {
					// Page 1 is a new search, so the old rows are dropped and the list scrolls
					// back to the top. Later pages append.
					if (1 == page) {
						activity.friends.clear();
						activity.resultList.setSelection(0);
					}
					if (items.size() > 0) {
						activity.friends.addAll(items);
					}
					// Message 0 is sent even for an empty page, which lets the handler show the
					// empty-data tip.
					activity.handler.sendEmptyMessage(0);
				}
			}
		}
	}
}
