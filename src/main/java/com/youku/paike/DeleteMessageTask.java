/*
 * Runs the delete request on AsyncTask's background thread and answers only through the screen's
 * handler, leaving onPostExecute unused.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Message;

import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

/**
 * Deletes one mention comment: type 1 on a video, type 2 on a status. Message 4 (arg1 = row)
 * on success, 5 otherwise.
 */
final class DeleteMessageTask extends AsyncTask {
    final Activity_Message_At activity;
    final int index;
    final String id;
    final int type;

    DeleteMessageTask(Activity_Message_At activity, int index, String cid, int type) {
        this.activity = activity;
        this.index = index;
        this.id = cid;
        this.type = type;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        JSONObject jsonObject = null;
        // Any type other than 1 or 2 sends no request, leaves jsonObject null and ends in message
        // 5.
        if (this.type == 1) {
            jsonObject = CommonUtil.postForJson("http://api.example/videos/comments/del", "id=" + this.id);
        } else if (this.type == 2) {
            jsonObject = CommonUtil.postForJson("http://api.example/status/comments/del", "id=" + this.id);
        }
        if (jsonObject != null && JsonUtils.getString(jsonObject, "status").equals("success")) {
            Message message = Message.obtain();
            message.what = 4;
            // arg1 carries the list index given at construction, which tells the handler which row
            // was deleted.
            message.arg1 = this.index;
            this.activity.handler.sendMessage(message);
        } else {
            this.activity.handler.sendEmptyMessage(5);
        }
        return null;
    }
}
