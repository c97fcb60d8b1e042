/*
 * Fetches the logged-in user's profile, copies its fields into AppConfig and messages the space
 * activity's handler. onPreExecute ends the pull-to-refresh indicator before the request starts,
 * doInBackground issues a GET, and onPostExecute checks the status and parses on the UI thread.
 * The isRefresh flag set at construction only selects which pair of message codes is sent.
 * AppConfig values written here are read elsewhere, for example the friend count that the
 * friend-change receiver later moves by one.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.view.View;

import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

/**
 * Loads the logged-in user's profile into AppConfig. Refresh loads report 4 or 5; others report
 * 2 or 3.
 */
final class ProfileLoadTask extends AsyncTask {

	public ProfileLoadTask(Activity_Space_Mine_New activity, boolean bool) {
		
		this.activity = activity;
		this.isRefresh = bool;
	}

	/**
	 * Copies each field of the "results" object into AppConfig and returns true, or false when any
	 * lookup throws, such as when "results" is missing. Fields are written one after another, so a
	 * failure partway leaves the earlier ones already updated.
	 */
	private static Boolean parseProfile(JSONObject jsonobject) {
		boolean flag;
		try {
			JSONObject results = jsonobject.getJSONObject("results");
			AppConfig.setUserId(JsonUtils.getString(results, "userid"));
			AppConfig.setUserName(JsonUtils.getString(results,"username"));
			AppConfig.setCity(JsonUtils.getString(results, "city"));
			AppConfig.setFansCount(JsonUtils.getInt(results,
					"followers_count"));
			AppConfig.setFollowCount(JsonUtils.getInt(results,
					"friends_count"));
			AppConfig.setVideoCount(JsonUtils.getInt(results,
					"videos_count"));
			AppConfig.setStatusCount(JsonUtils.getInt(results,
					"statuses_count"));
			AppConfig.setAvatarUrl(JsonUtils.getString(results, "avatar"));
			AppConfig.setBackgroundUrl(JsonUtils.getString(results, "cover"));
			AppConfig.setSignature(JsonUtils.getString(results, "signature"));
			AppConfig.setRegisterTime(JsonUtils.getInt(results, "paike_register_time"));
			// Out-of-range gender or province values fall back to the first entry
			if (JsonUtils.getInt(results, "gender") >= 0 &&JsonUtils.getInt(results, "gender") <= AppConstants.titleNames.length - 1)
				AppConfig.setGender(JsonUtils.getInt(results, "gender"));
			else
				AppConfig.setGender(0);
			// With, say, ten province names, 9 is stored as is, while 10 or -1 stores 0.
			if (JsonUtils.getInt(results, "province") >= 0 && JsonUtils.getInt(results, "province") <= AppConstants.provinceNames.length - 1)
				AppConfig.setProvince(JsonUtils.getInt(results, "province"));
			else
				AppConfig.setProvince(0);
			flag = true;
		} catch (Exception exception) {
			flag = false;
		}
		return Boolean.valueOf(flag);
	}

	@Override
	protected Object doInBackground(Object params[]) {
		Object obj = CommonUtil.getJson("http://api.videoapp.example/user/profile");
		return obj;
	}

	@Override
	protected void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
        if (jsonobject != null) {
            // A reply whose status is not "success" fails without parsing; on this path the
            // progress view is left unchanged, unlike the two other failure paths.
            if (!JsonUtils.getString(jsonobject, "status").equals("success")) {
        		if (isRefresh)
            		activity.handler.sendEmptyMessage(5);
        		else
            		activity.handler.sendEmptyMessage(3);

            } else if (parseProfile(jsonobject)) {
                if (isRefresh) {
                    activity.handler.sendEmptyMessage(4);
                } else {
                    activity.handler.sendEmptyMessage(2);
                }

            } else {
                // A parse failure hides the progress view before reporting the failure code.
                activity.progress.setVisibility(View.INVISIBLE);
        		if (isRefresh)
            		activity.handler.sendEmptyMessage(5);
        		else
            		activity.handler.sendEmptyMessage(3);
            }

        } else {
            activity.progress.setVisibility(View.INVISIBLE);
    		if (isRefresh)
        		activity.handler.sendEmptyMessage(5);
    		else
        		activity.handler.sendEmptyMessage(3);
        }
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Completion is signalled before the request goes out, so the list drops its pull
		// indicator while the load still runs.
		activity.pullListView.onRefreshComplete();
	}

	final Activity_Space_Mine_New activity;
	boolean isRefresh;
}
