package com.youku.paike;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.youku.paike.model.VideoInfo2;
import com.youku.paike.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one video's details in the background, fills the shared VideoInfo2 and reports 13010 or
 * 13020 to the Handler given to execute.
 */
public final class VideoInfoTask extends AsyncTask {

	public VideoInfoTask(VideoInfo2 paramVideoInfo, String videoId) {
		this.videoInfo = paramVideoInfo;
		this.videoId = videoId;
	}

	/**
	 * Stores and returns 13010 on success, or 13020 for a null response, any status but "success",
	 * or any parse exception.
	 */
	private int parseVideoInfo(JSONObject jsonObj) {
		if (jsonObj == null) {
			this.resultCode = 13020;
			return 13020;
		}

		String status = JsonUtil.getString(jsonObj, "status");
		if (!status.equals("success")) {
			this.resultCode = 13020;
			return 13020;
		}

		// Fields set before an exception keep their new values even though 13020 is returned.
		int ret = 13010;
		try {
			JSONObject resultsObj = jsonObj.getJSONObject("results");
			// A username already present is kept; only a null or empty one is filled from the
			// response.
			if(this.videoInfo.username == null || "".equals(this.videoInfo.username)){
				this.videoInfo.username = JsonUtil.getString(resultsObj, "username");
			}
			this.videoInfo.imgHd = JsonUtil.getString(resultsObj, "img_hd");

			this.videoInfo.img = JsonUtil.getString(resultsObj, "img");

			this.videoInfo.avatar = JsonUtil.getString(resultsObj, "avatar");

			this.videoInfo.title = JsonUtil.getString(resultsObj, "title");

			this.videoInfo.pubdate = JsonUtil.getString(resultsObj, "pubdate");

			this.videoInfo.publicType = JsonUtil.getInt(resultsObj, "publicType");
			this.videoInfo.userId = JsonUtil.getString(resultsObj, "userid");
			this.videoInfo.videoId = JsonUtil.getString(resultsObj, "videoid");
			this.videoInfo.totalPv = JsonUtil.getInt(resultsObj, "total_pv");
			this.videoInfo.totalLiked = JsonUtil.getInt(resultsObj, "total_liked");
			this.videoInfo.totalReshared = JsonUtil.getInt(resultsObj, "total_reshared");
			this.videoInfo.totalComment = JsonUtil.getInt(resultsObj, "total_comment");
			this.videoInfo.source = JsonUtil.getInt(resultsObj, "source");
			this.videoInfo.locName = JsonUtil.getString(resultsObj, "loc_name");
			this.videoInfo.locAddress = JsonUtil.getString(resultsObj, "loc_address");
			this.videoInfo.longitude = JsonUtil.getString(resultsObj, "longitude");
			this.videoInfo.latitude = JsonUtil.getString(resultsObj, "latitude");
			this.videoInfo.duration = JsonUtil.getInt(resultsObj, "duration");
			this.videoInfo.isLiked = JsonUtil.getBoolean(resultsObj, "is_liked");
			this.videoInfo.width = JsonUtil.getInt(resultsObj, "width");
			this.videoInfo.height = JsonUtil.getInt(resultsObj, "height");
			this.videoInfo.state = JsonUtil.getLong(resultsObj, "state");
			this.videoInfo.desc = JsonUtil.getString(resultsObj, "desc");
			// A null or absent "tags" leaves the old tags; an array present replaces them and
			// skips null entries.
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
			ret = 13020;
			e.printStackTrace();
		}
		this.resultCode = ret;
		return ret;

	}

	protected Object doInBackground(Object[] paramArrayOfObject) {
		// The argument array itself is cast to Handler[], so callers must pass a Handler[] whose
		// first element gets the result.
		this.handler = ((Handler[]) paramArrayOfObject)[0];
		// loading stays true until onPostExecute clears it on the main thread, after the message
		// has been sent.
		this.videoInfo.loading = true;

		this.requestUrl = "http://pkapi.m.youku.com/openapi-wireless/videos/" + this.videoId;
		return CommonUtil.getJson(this.requestUrl);
	}

	protected void onPostExecute(Object jsonObj) {
		// Parsing runs here on the main thread, not in doInBackground.
		this.resultCode = parseVideoInfo((JSONObject) jsonObj);
		Message msg = Message.obtain();
		msg.what = this.resultCode;
		this.handler.sendMessage(msg);
		this.videoInfo.loading = false;
		super.onPostExecute(jsonObj);
	}

	VideoInfo2 videoInfo;
	public String videoId;
	private Handler handler;
	public String requestUrl;
	private int resultCode;
}
