/*
 * Deletes one status on the server and tells the space activity whether to drop it from its list.
 * The reply is checked inside doInBackground, so the handler messages are sent from the worker
 * thread, not from onPostExecute.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Message;

import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

final class DeleteStatusTask extends AsyncTask {

	DeleteStatusTask(Activity_Space_Mine_New activity, String s, int i) {
		
		this.activity = activity;
		this.statusId = s;
		this.position = i;
	}

	@Override
	protected Object doInBackground(Object params[]) {
		JSONObject jsonobject = CommonUtil.postForJson("http://api.videoapp.example/status/del", (new StringBuilder())
				.append("statusid=").append(statusId).toString());
		if (jsonobject != null) {
			if (!JsonUtils.getString(jsonobject, "status").equals("success"))
				activity.handler.sendEmptyMessage(205);
			else {
				Message message = Message.obtain();
				message.what = 204;
				// Success sends 204 with the list position in arg1 so the handler knows which row
				// went; null or non-success replies send 205 with no position.
				message.arg1 = position;
				activity.handler.sendMessage(message);
			}
		} else {
			activity.handler.sendEmptyMessage(205);
		}

		return null;
	}

	final int position;
	final String statusId;
	final Activity_Space_Mine_New activity;
}
