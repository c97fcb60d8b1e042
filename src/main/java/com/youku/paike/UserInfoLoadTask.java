/*
 * Loads another user's profile into the space activity's userInfo object and reports the outcome
 * to its handler. onPreExecute stops the pull indicator and marks userInfo pending; doInBackground
 * looks the user up by id or by name; onPostExecute clears pending, hides the progress view, then
 * parses on the UI thread. Messages are 6 or 7 for a first load and 8 or 9 for a refresh, the
 * success code first in each pair.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.youku.paike.prefs.ApiUrls;
import com.youku.paike.util.CommonUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

final class UserInfoLoadTask extends AsyncTask {

	public UserInfoLoadTask(Activity_Space_Mine_New activity, boolean bool) {
		
		this.activity = activity;
		this.isRefresh = bool;
	}

	/**
	 * Maps fields of "results" onto generic userInfo setters, for example followers_count into
	 * setMaxValue, friends_count into setMinValue, statuses_count into setOffset and is_friend
	 * into setSelected; code reading userInfo must use the same mapping. Returns false when any
	 * lookup throws, possibly after some fields were already set.
	 */
	private Boolean parseUserInfo(JSONObject json) {
		boolean flag;
		try {
			JSONObject results = json.getJSONObject("results");
			activity.userInfo.setKey(JsonUtils.getString(results,"userid"));
			activity.userInfo.setName(JsonUtils.getString(results,"username"));
			activity.userInfo.setMaxValue(JsonUtils.getInt(results,"followers_count"));
			activity.userInfo.setMinValue(JsonUtils.getInt(results,"friends_count"));
			activity.userInfo.setOffset(JsonUtils.getInt(results,"statuses_count"));
			activity.userInfo.setProgress(JsonUtils.getInt(results,"videos_count"));
			activity.userInfo.setUrl(JsonUtils.getString(results,"avatar"));
			activity.userInfo.setExtra(JsonUtils.getString(results,"city"));
			activity.userInfo.setSubtitle(JsonUtils.getString(results,"avatar_hd"));
			activity.userInfo.setSelected(JsonUtils.getBoolean(results,"is_friend"));
			activity.userInfo.setVisible(JsonUtils.getBoolean(results,"is_follower"));
			activity.userInfo.setSummary(JsonUtils.getString(results,"signature"));
			activity.userInfo.setCaption(JsonUtils.getString(results,"cover"));
			activity.userInfo.setFlags(JsonUtils.getInt(results,"paike_register_time"));
			// Out-of-range gender or province values fall back to the first entry
			if (JsonUtils.getInt(results, "gender") >= 0 && JsonUtils.getInt(results, "gender") <= AppConstants.titleNames.length - 1)
				activity.userInfo.setRank(JsonUtils.getInt(results,"gender"));
			else
				activity.userInfo.setRank(0);
			// Gender ends up in setRank and province in setCount.
			if (JsonUtils.getInt(results, "province") >= 0 && JsonUtils.getInt(results, "province") <= AppConstants.provinceNames.length - 1)
				activity.userInfo.setCount(JsonUtils.getInt(results, "province"));
			else
				activity.userInfo.setCount(0);
			flag = true;
		} catch (Exception exception) {
			flag = false;
		}
		return Boolean.valueOf(flag);
	}

	@Override
	protected Object doInBackground(Object params[]) {
		// obj stays null when both targetUid and targetName are empty, and onPostExecute then
		// reports failure.
		Object obj = null;
		// Look the user up by id, or by name when no id is known
		if (!TextUtils.isEmpty(activity.targetUid)) {
			obj = CommonUtil.getJson(ApiUrls.getUserProfileUrl(activity.targetUid));
		} else if (!TextUtils.isEmpty(activity.targetName)) {
			// The name is URL-encoded before going into the profile URL, while an id is used as it
			// stands.
			obj = CommonUtil.getJson(ApiUrls.getUserProfileUrl(URLEncoder
					.encode(activity.targetName)));
		}

		return obj;
	}

	@Override
	protected void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		
		// Pending is cleared and progress hidden before the result is checked, so every outcome, a
		// null reply included, leaves the view idle.
		activity.progress.setVisibility(View.INVISIBLE);
		activity.userInfo.setPending(false);		

		if (jsonobject != null) {
			if (!JsonUtils.getString(jsonobject, "status").equals("success")) {
				if (!isRefresh)
					activity.handler.sendEmptyMessage(7);
				else
					activity.handler.sendEmptyMessage(9);
			} else {
				Boolean flag = parseUserInfo(jsonobject);
				if (flag) {
					
					if (!isRefresh)
						activity.handler.sendEmptyMessage(6);
					else
						activity.handler.sendEmptyMessage(8);
				} else {
					if (!isRefresh)
						activity.handler.sendEmptyMessage(7);
					else
						activity.handler.sendEmptyMessage(9);
				}
			}
		} else {
			if (!isRefresh)
				activity.handler.sendEmptyMessage(7);
			else
				activity.handler.sendEmptyMessage(9);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();					
		activity.pullListView.onRefreshComplete();
		activity.userInfo.setPending(true);
	}

	boolean isRefresh;
	final Activity_Space_Mine_New activity;
}
