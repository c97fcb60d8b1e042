/*
 * Posts an invite for one user in the background and then updates that user's row. doInBackground
 * sends a URL-encoded form body. onPostExecute runs on the UI thread: it marks the pager item at
 * position selected only when the status is success, always clears its uploaded flag, refreshes
 * the list and clears the activity's loading flag.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.model.SelectedMedia;
import com.youku.paike.util.CommonUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

final class InviteUserTask extends AsyncTask {
	final String username;
	final String searchName;
	final int position;
	final Activity_More_Search_Friend_Tencent activity;

	InviteUserTask(Activity_More_Search_Friend_Tencent activity,
			String username, String searchName, int position) {
		this.activity = activity;
		this.username = username;
		this.searchName = searchName;
		this.position = position;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		String usernameTxt = "username=" + URLEncoder.encode(this.username);
		String searchNameTxt = "&sname=" + URLEncoder.encode(this.searchName);
		// The finished body reads username=...&sname=...&type=4, with both values URL-encoded.
		String typeTxt = "&type=" + 4;
		return CommonUtil
				.postForJson("http://api.video.example/layout/clip/invite",
						usernameTxt + searchNameTxt + typeTxt);
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		boolean invited = false;
		JSONObject result = (JSONObject) paramObject;
		if ((result != null) && (JsonUtils.optString(result, "status").equals("success"))) {
			invited = true;
		}
		// position is a plain index into the pager items, so it must still name the same row when
		// the task finishes.
		if (invited) {
			((SelectedMedia) activity.getPager()
					.getItems().get(position)).selected = true;
		}
		((SelectedMedia) activity.getPager().getItems().get(position)).uploaded = false;
		Activity_More_Search_Friend_Tencent.refreshList(activity);
		activity.loading = false;
	}
}
