/*
 * Posts gender, province index and, when present, city to the profile update endpoint in the
 * background. It reports through the activity's handler: 0 when the JSON reply has status
 * "success", and 1 for any other status or a null reply.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.youku.paike.util.CommonUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

final class GenderUpdateTask extends AsyncTask {

	final Activity_Space_EditInfo activity;

	GenderUpdateTask(Activity_Space_EditInfo activityspaceeditinfo) {
		activity = activityspaceeditinfo;
	}

	@Override
	protected final Object doInBackground(
			Object aobj[]) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append((new StringBuilder(
				"gender=")).append(activity.gender).toString());
		localStringBuilder.append((new StringBuilder(
				"&province=")).append(activity.provinceIndex)
				.toString());
		// The city parameter is left out when empty. For example, gender 1, province 3 and no city
		// send "gender=1&province=3".
		if (!TextUtils.isEmpty(activity.city))
			localStringBuilder.append((new StringBuilder(
					"&city=")).append(
					URLEncoder.encode(activity.city))
					.toString());
		return CommonUtil
				.postForJson(
						"http://api.example/user/profile/update",
						localStringBuilder.toString());
	}

	@Override
	protected final void onPostExecute(Object obj) {
		JSONObject jsonresult = (JSONObject) obj;
		if (jsonresult != null) {
			if (!JsonUtils.getString(jsonresult, "status").equals(
					"success"))
				activity.handler.sendEmptyMessage(1);
			else {
				activity.hasSaved = true;
				activity.handler.sendEmptyMessage(0);
			}
		} else
			activity.handler.sendEmptyMessage(1);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
