/*
 * Builds a form body for a play start or stop event and posts it for one video in the background.
 * A start creates the shared static sessionId by hashing JsonUtils.sessionPrefix, the video id and
 * Youku.guid, and remembers that video. A stop from either constructor clears the session, so a
 * second stop in a row sends nothing. With no session, params stays null and doInBackground posts
 * nothing.
 */
package com.youku.paike;

import android.content.Context;
import android.os.AsyncTask;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.NetworkUtil;

public final class PlayingStatsTask extends AsyncTask {

	public String videoId;
	private StringBuilder params;
	public static String sessionId;
	private static String sessionVideoId;
	public String uid;

	public PlayingStatsTask(Context context, String videoId, boolean start, int playCode, int mode) {
		this.videoId = videoId;
		if (start) {
			sessionId = JsonUtils
					.hash(JsonUtils.sessionPrefix() + videoId + Youku.guid);
			sessionVideoId = videoId;
		}
		// When the uid preference is empty, uid stays null and the string concatenation below
		// writes the text null.
		if (!AppPrefs.getStringPref("uid").equals(""))
			this.uid = AppPrefs.getStringPref("uid");

		if (sessionId != null) {
			this.params = new StringBuilder();
			this.params.append("sid=" + sessionId);
			this.params.append("&uid=" + uid);
			this.params.append("&network=wifi");
			this.params.append("&isp=" + NetworkUtil.getIsp(context));
			this.params.append("&event_type=" + (start ? "start" : "stop"));
			this.params.append("&play_type=online");
			this.params.append("&play_code=" + playCode);
			this.params.append("&mode=" + mode);
			// The clear comes after params is built, so this stop still sends the session id, and
			// a later stop finds sessionId null.
			if (start == false)
				sessionId = null;
		}
	}

	public PlayingStatsTask(Context context) {
		if (!AppPrefs.getStringPref("uid").equals(""))
			this.uid = AppPrefs.getStringPref("uid");
		// this.sessionId is the static field, so both constructors read and clear the same
		// session.
		if (this.sessionId != null) {
			this.params = new StringBuilder();
			this.videoId = sessionVideoId;
			// This stop sends the session under the key sessionid, while the first constructor
			// uses sid, and it adds no play_code or mode.
			this.params.append("sessionid=" + this.sessionId);
			this.params.append("&uid=" + this.uid);
			this.params.append("&network=wifi");
			this.params.append("&isp=" + NetworkUtil.getIsp(context));
			this.params.append("&event_type=stop");
			this.params.append("&play_type=online");
			this.sessionId = null;
		}
	}

	protected Object doInBackground(Object[] objectArrayParam) {
		if ((this.params != null) && (this.videoId != null))
			CommonUtil.postForm("http://pkapi.m.youku.com/v1/videos/"
					+ this.videoId + "/playing", this.params.toString());
		return null;
	}
}
