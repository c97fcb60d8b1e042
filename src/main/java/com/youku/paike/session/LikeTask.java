package com.youku.paike.session;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.youku.paike.JsonUtils;
import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

/**
 * Like state of one video for one user, run with execute(Handler[]).
 * new LikeTask(context, 1, uid, vid) likes the video and 2 takes the like back; the detail page
 * has already shown the change (5001/5002), so nothing is sent back.
 * new LikeTask(uid, vid) reads whether the user likes the video, when playback starts, and
 * sends 5000 with arg1 1 (liked) or 0 to the handler.
 */
public final class LikeTask extends AsyncTask {
	public static final int LIKE = 1;
	public static final int UNLIKE = 2;
	private static final int STATE = 0;

	private final int action;
	private final String uid;
	private final String vid;
	private Handler handler;

	public LikeTask(Context context, int action, String uid, String vid) {
		this.action = action;
		this.uid = uid;
		this.vid = vid;
	}

	public LikeTask(String uid, String vid) {
		this.action = STATE;
		this.uid = uid;
		this.vid = vid;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		if (params != null && params.length > 0 && params[0] instanceof Handler) {
			handler = (Handler) params[0];
		}
		String url = "http://api.example/v1/videos/" + vid;
		if (action == STATE) {
			return CommonUtil.getJson(url + "/like?uid=" + uid);
		}
		return CommonUtil.postForJson(url + (action == LIKE ? "/like" : "/unlike"), "uid=" + uid);
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject json = (JSONObject) result;
		if (action == STATE && json != null && handler != null) {
			Message message = Message.obtain();
			message.what = 5000;
			message.arg1 = JsonUtils.getBoolean(json, "is_liked") ? 1 : 0;
			handler.sendMessage(message);
		}
	}
}
