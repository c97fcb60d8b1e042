/*
 * Fetches one video's JSON in the background, copies its fields into the VideoInfo2 it was given
 * and then tells a Handler the outcome. execute must receive that Handler as its first argument.
 * doInBackground marks the info as loading and returns the fetched JSON. onPostExecute, on the UI
 * thread, parses it, sends a message whose what is the result code and clears the loading flag.
 * The code is 13010 when parsing completes and 13020 for a null response, a status other than
 * success, or an exception.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.youku.paike.model.VideoInfo2;
import com.youku.paike.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoInfoTask extends AsyncTask {

	public VideoInfoTask(VideoInfo2 paramVideoInfo, String videoId) {
		this.videoInfo = paramVideoInfo;
		this.videoId = videoId;
	}

	private int parseVideoInfo(JSONObject jsonObj) {
		if (jsonObj == null) {
			this.resultCode = 13020;
			return 13020;
		}

		String status = JsonUtils.getString(jsonObj, "status");
		if (!status.equals("success")) {
			this.resultCode = 13020;
			return 13020;
		}

		// Starts at 13010 and changes only if an exception is thrown below.
		int ret = 13010;
		try {
			JSONObject resultsObj = jsonObj.getJSONObject("results");
			// Keeps a user name the caller already set; only a null or empty name is taken from
			// the response.
			if(this.videoInfo.userName == null || "".equals(this.videoInfo.userName)){
				this.videoInfo.userName = JsonUtils.getString(resultsObj, "username");
			}
			this.videoInfo.coverUrl = JsonUtils.getString(resultsObj, "img_hd");

			this.videoInfo.thumbUrl = JsonUtils.getString(resultsObj, "img");

			this.videoInfo.avatarUrl = JsonUtils.getString(resultsObj, "avatar");

			this.videoInfo.title = JsonUtils.getString(resultsObj, "title");

			this.videoInfo.createdAt = JsonUtils.getString(resultsObj, "pubdate");

			this.videoInfo.type = JsonUtils.getInt(resultsObj, "publicType");
			this.videoInfo.owner = JsonUtils.getString(resultsObj, "userid");
			this.videoInfo.videoKey = JsonUtils.getString(resultsObj, "videoid");
			this.videoInfo.playCount = JsonUtils.getInt(resultsObj, "total_pv");
			this.videoInfo.likeCount = JsonUtils.getInt(resultsObj, "total_liked");
			this.videoInfo.rerweetCount = JsonUtils.getInt(resultsObj, "total_reshared");
			this.videoInfo.commentCount = JsonUtils.getInt(resultsObj, "total_comment");
			this.videoInfo.postFromCode = JsonUtils.getInt(resultsObj, "source");
			this.videoInfo.location = JsonUtils.getString(resultsObj, "loc_name");
			this.videoInfo.locAddress = JsonUtils.getString(resultsObj, "loc_address");
			this.videoInfo.longitude = JsonUtils.getString(resultsObj, "longitude");
			this.videoInfo.latitude = JsonUtils.getString(resultsObj, "latitude");
			this.videoInfo.duration = JsonUtils.getInt(resultsObj, "duration");
			this.videoInfo.liked = JsonUtils.getBoolean(resultsObj, "is_liked");
			this.videoInfo.videoWidth = JsonUtils.getInt(resultsObj, "width");
			this.videoInfo.videoHeight = JsonUtils.getInt(resultsObj, "height");
			this.videoInfo.state = JsonUtils.getLong(resultsObj, "state");
			this.videoInfo.description = JsonUtils.getString(resultsObj, "desc");
			// Tags are replaced only when the response has a non-null tags value, otherwise the
			// old list stays. Null entries are skipped, so ["a", null, "b"] leaves two tags.
			if (!resultsObj.isNull("tags")) {
				JSONArray tagObj = resultsObj.getJSONArray("tags");
				this.videoInfo.tags.clear();
				if ((tagObj != null) && (tagObj.length() > 0)) {
					for (int j = 0; j < tagObj.length(); ++j)
						if (!tagObj.isNull(j)) {
							this.videoInfo.tags.add(tagObj.getString(j));
						}
				}
			}
		} catch (Exception e) {
			// Fields assigned before the exception keep their new values, so a failed parse can
			// still change videoInfo.
			ret = 13020;
			e.printStackTrace();
		}
		this.resultCode = ret;
		return ret;

	}

	protected Object doInBackground(Object[] paramArrayOfObject) {
		// Calling execute without a Handler as the first argument throws here.
		this.handler = (Handler) paramArrayOfObject[0];
		// Set on the background thread and cleared in onPostExecute on the UI thread.
		this.videoInfo.isLoading = true;

		this.requestUrl = "http://pkapi.m.youku.com/openapi-wireless/videos/" + this.videoId;
		return CommonUtil.getJson(this.requestUrl);
	}

	protected void onPostExecute(Object jsonObj) {
		this.resultCode = parseVideoInfo((JSONObject) jsonObj);
		Message msg = Message.obtain();
		// The message carries only the code in what; the parsed data stays in videoInfo.
		msg.what = this.resultCode;
		this.handler.sendMessage(msg);
		// The flag is cleared only after the message has been sent.
		this.videoInfo.isLoading = false;
		super.onPostExecute(jsonObj);
	}

	VideoInfo2 videoInfo;
	public String videoId;
	private Handler handler;
	public String requestUrl;
	private int resultCode;
}
