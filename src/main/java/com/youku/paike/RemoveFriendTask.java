/*
 * Counterpart of the add-friend task: posts friend_uid with the viewed user's key to the
 * friends/del endpoint. onPostExecute sends 12 to the activity's handler on a "success" status,
 * and 130 for a null reply or any other status.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

final class RemoveFriendTask extends AsyncTask {

	RemoveFriendTask(Activity_Space_Mine_New activity) {
		
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object params[]) {
		String body = "";
		body += (new StringBuilder()).append("friend_uid=").append(
				activity.userInfo.getKey()).toString();

		JSONObject json = CommonUtil.postForJson("http://api.videoapp.example/user/friends/del",
				(new StringBuilder()).append(body).toString());
		return json;
	}

	@Override
	protected void onPostExecute(Object obj) {
		JSONObject jsonobject = (JSONObject) obj;
		if (jsonobject != null) {
			if (!JsonUtils.getString(jsonobject, "status").equals("success"))
				activity.handler.sendEmptyMessage(130);
			else
				activity.handler.sendEmptyMessage(12);
		} else {
			activity.handler.sendEmptyMessage(130);
		}
	}

	final Activity_Space_Mine_New activity;
}
