/*
 * Deletes one comment on a background thread and reports the outcome to the activity's
 * dataHandler. The comment is looked up at commentList.entries[position-1], so position uses the
 * same row numbering as the comment click listener, where row 0 is skipped.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Message;

import com.youku.paike.model.ContactInfo;
import com.youku.paike.util.CommonUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

final class DeleteCommentTask3 extends AsyncTask {
	// 删除评论
	final int position;
	final Activity_VideoInfo activity;
	DeleteCommentTask3(Activity_VideoInfo activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The request body sends the entry's website field, URL-encoded, as id. The list must not
		// change between creating the task and this call, or position-1 may point at a different
		// entry.
		JSONObject json = CommonUtil.postForJson("http://pkapi.m.youku.com/openapi-wireless/videos/comments/del", "id="+URLEncoder.encode(((ContactInfo) activity.commentList.entries.get(position-1)).website));
		if (json != null) {
			String status = JsonUtils.getString(json, "status");
			// Only a status of success yields 40000 with arg1 set to position. Any other status,
			// or a null response, yields 40010 with no position.
			if (status.equals("success")) {
				Message message = Message.obtain();
				message.what = 40000;
				message.arg1 = position;
				// sendMessage may be called from this worker thread; the message is then handled
				// on the handler's own thread.
				activity.dataHandler.sendMessage(message);
			} else {
				Message message = Message.obtain();
				message.what = 40010;
				activity.dataHandler.sendMessage(message);
			}
		} else {
			Message message = Message.obtain();
			message.what = 40010;
			activity.dataHandler.sendMessage(message);
		}
		return null;
	}
}
