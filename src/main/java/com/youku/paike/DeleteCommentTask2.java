/*
 * Deletes one comment on a background thread and reports back through the activity's handler. On
 * success it sends message 4 with arg1 set to the row position; on failure it sends 5.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Message;

import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

final class DeleteCommentTask2 extends AsyncTask {
    final Activity_Message_Comment activity;
    final String id;
    final int position;
    final int type;

    DeleteCommentTask2(Activity_Message_Comment activity, int type, String cid, int position) {
        this.activity = activity;
        this.type = type;
        this.id = cid;
        this.position = position;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        JSONObject jsonObject = null;
        // Type 1 posts to the video-comment delete endpoint and type 2 to the status-comment one.
        // Any other type sends no request and ends as a failure.
        if (this.type == 1) {
            jsonObject = CommonUtil.postForJson("http://api.example/videos/comments/del", "id=" + this.id);
        } else if (this.type == 2) {
            jsonObject = CommonUtil.postForJson("http://api.example/status/comments/del", "id=" + this.id);
        }
        if (jsonObject != null) {
            // A response whose status is not exactly "success" reports failure, and so does a null
            // response.
            if (!JsonUtils.getString(jsonObject, "status").equals("success")) {
                this.activity.handler.sendEmptyMessage(5);
            } else {
                // The handler queues the message, so removing the row happens on the handler's
                // thread and not here. arg1 tells it which row to remove.
                Message message = Message.obtain();
                message.what = 4;
                message.arg1 = this.position;
                this.activity.handler.sendMessage(message);
            }
        } else {
            this.activity.handler.sendEmptyMessage(5);
        }
        return null;
    }
}
