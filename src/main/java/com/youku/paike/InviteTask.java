/*
 * Posts an invite for one list row in the background and then updates that row on the UI side.
 * doInBackground sends a form body and returns the parsed JSON or null; onPostExecute marks the
 * row invited on success, always hides its spinner and refreshes the list, and clears the
 * activity's loading flag.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.model.MediaSelection;
import com.youku.paike.util.CommonUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

final class InviteTask extends AsyncTask {
	final Activity_More_Search_Friend_Sina activity;
	final String username;
	final String sname;
	final int position;

	InviteTask(Activity_More_Search_Friend_Sina activity, String username,
			String sname, int position) {
		this.activity = activity;
		this.username = username;
		this.sname = sname;
		this.position = position;
	}

	@Override
	protected final Object doInBackground(Object[] objs) {
		JSONObject jsobj = null;
		String urlString = "http://api.example/layout/paike/invite";
		// Both values are form-encoded, so a user name "a b" becomes "username=a+b", followed by
		// "&sname=...".
		String para = "username=" + URLEncoder.encode(username);
		String p = "&sname=" + URLEncoder.encode(sname);
		jsobj = CommonUtil.postForJson(urlString, para + p);
		return jsobj;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		JSONObject jsobj = (JSONObject) obj;
		// Success needs a non-null response whose status string equals "success"; a null result
		// from the post counts as failure.
		boolean success = (jsobj != null && JsonUtils.getString(jsobj, "status")
				.equals("success"));
		if (success) {
			((MediaSelection)activity.getPager().getItems().get(position)).selected = true;
		}
		((MediaSelection)activity.getPager().getItems().get(position)).uploaded = false;
		Activity_More_Search_Friend_Sina.refreshList(activity);
		activity.loading = false;
	}
}
