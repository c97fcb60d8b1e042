/*
 * Receives the result of the video delete request, and only onFinished acts on it. On success it
 * posts 201 to dataHandler. On failure it reads an integer "code" from the JSON in
 * deleteVideoRequest's message. It shows one toast each for -4, -3 and -2 and a generic failure
 * toast for any other value, then posts 202.
 */
package com.youku.paike;

import com.youku.framework.PageListener;
import com.youku.paike.x86.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class VideoDeleteCallback implements PageListener {
	
	final Activity_VideoInfo activity;
	
	VideoDeleteCallback(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoading() {
	}

	@Override
	public final void onDataLoaded(List items, JSONObject pageData) {
	}

	@Override
	public final void onFinished(boolean success) {
		if (success) {
			activity.dataHandler.sendEmptyMessage(201);
		} else {
			// code stays 0 when the message is null or fails to parse as JSON, and 0 falls to the
			// default generic-failure toast.
			int code = 0;
			if (activity.deleteVideoRequest.getMessage() != null) {
				try {
					JSONObject jb = new JSONObject(activity.deleteVideoRequest.getMessage());
					code = JsonUtils.getInt(jb, "code");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			switch(code){
			case -4:
				Youku.showToastById(R.string.delete_video_recommend_error_tip);
				break;
			case -3:
				Youku.showToastById(R.string.delete_video_pk_error_tip);
				break;
			case -2:
				Youku.showToastById(R.string.delete_video_permission_error_tip);
				break;
			default:
				Youku.showToastById(R.string.space_video_del_video_failure);
				break;
			}
			// 202 is posted after every failure whatever the code, and VideoInfoHandler2 closes
			// the progress dialog for it.
			activity.dataHandler.sendEmptyMessage(202);
		}

	}
}
