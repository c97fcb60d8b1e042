/*
 * Asks the server to add the user shown in the space activity as a friend, posting friend_uid set
 * to that user's key. The request runs in doInBackground; onPostExecute, on the UI thread, sends
 * 10 to the activity's handler when status is "success", and 11 for a null reply or any other
 * status.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

final class AddFriendTask2 extends AsyncTask {

	AddFriendTask2(Activity_Space_Mine_New activity) {
		
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object params[]) {
		String body = "";
		body += (new StringBuilder()).append("friend_uid=").append(
		activity.userInfo.getKey()).toString();

		JSONObject json = CommonUtil.postForJson("http://api.videoapp.example/user/friends/add",
				(new StringBuilder()).append(body).toString());
		return json;
	}

	@Override
	protected void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;

		if (jsonobject != null) {
			if (!JsonUtils.getString(jsonobject, "status").equals("success"))
				activity.handler.sendEmptyMessage(11);
			else
				activity.handler.sendEmptyMessage(10);
		} else {
			activity.handler.sendEmptyMessage(11);
		}
	}

	final Activity_Space_Mine_New activity;
}
