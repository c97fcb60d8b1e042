/*
 * Posts the edited nickname to the server and turns the JSON reply into message 5 or message 4 on
 * the activity's resultHandler. For a failure, it first stores the error text in pendingNick.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.net.URLEncoder;

import org.json.JSONObject;

final class SaveNickTask extends AsyncTask<Object, Void, Object> {

	final Activity_Space_EditNickName activity;

	SaveNickTask(Activity_Space_EditNickName activity) {
		this.activity = activity;
	}

	/**
	 * Runs off the main thread, and its result is handed to onPostExecute. The single-argument
	 * URLEncoder.encode uses the platform's default charset.
	 */
	protected final Object doInBackground(Object... params) {
		StringBuilder sb = new StringBuilder();

		// The body is form-encoded and begins with '&'. The only field is the URL-encoded newNick.
		sb.append("&nickname=").append(URLEncoder.encode(activity.newNick));

		String s = "http://api.videoapp.example/v1/users/" + AppConfig.getUserId() + "/profile/nickname";
		return CommonUtil.postForJson(s, sb.toString());
	}

	protected final void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		// A null reply sends message 4 without touching pendingNick, so the handler shows whatever
		// pendingNick already holds.
		if (json != null) {
			// 解析返回的json
			if (!JsonUtils.getString(json, "error").equals("0")) {
				// Error code 40310 maps to edit_nickname_error. The codes 40300, 40305, 40311 and
				// 40401 all map to the generic save-failure string.
				if (JsonUtils.getString(json, "error").equals("40310")){
					activity.pendingNick = activity.getString(R.string.edit_nickname_error);
				}
				else if(JsonUtils.getString(json, "error").equals("40300")){
					activity.pendingNick = activity.getString(R.string.nickname_edit_save_failure);
				}
				else if(JsonUtils.getString(json, "error").equals("40305")){
					activity.pendingNick = activity.getString(R.string.nickname_edit_save_failure);
				}
				else if(JsonUtils.getString(json, "error").equals("40311")){
					activity.pendingNick = activity.getString(R.string.nickname_edit_save_failure);
				}
				else if(JsonUtils.getString(json, "error").equals("40401")){
					activity.pendingNick = activity.getString(R.string.nickname_edit_save_failure);
				}
				else{
					// Any other nonzero code uses the server's own message text.
					activity.pendingNick = JsonUtils.getString(json, "message");
				}
				// The codes 4 (failure) and 5 (success) have to match the cases in
				// SaveResultHandler.
				activity.resultHandler.sendEmptyMessage(4);
			} else {
				activity.resultHandler.sendEmptyMessage(5);
			}
		} else {
			activity.resultHandler.sendEmptyMessage(4);
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
