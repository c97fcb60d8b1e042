/*
 * Posts a friend-add request in the background for the list item at pos and reports the outcome to
 * the activity's handler on the UI thread. The friend id is read from that item's file path field.
 * A "success" status sends what 10, while any other status or a null response sends what 11. Both
 * messages carry pos in arg1 so the handler can find the row.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Message;

import com.youku.paike.model.UploadState;
import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

final class AddFriendTask extends AsyncTask<Object, Object, Object> {
    final Activity_Other_People_Like activity;
    private int pos;

    public AddFriendTask(Activity_Other_People_Like activity, int pos) {
        this.activity = activity;
        this.pos = pos;
    }

    @Override
    protected Object doInBackground(Object[] paramArrayOfObject) {
        // The item at pos must be an UploadState, whose file path LikersLoadCallback fills from
        // the liker's "uid".
        String params = "friend_uid="
                + ((UploadState) activity.getPager().getItems().get(pos))
                        .getFilePath();
        return CommonUtil.postForJson("http://api.example/user/friends/add", ""
                + params);
    }

    @Override
    protected void onPostExecute(Object result) {
        JSONObject json = (JSONObject) result;
        if (json != null) {
            String status = JsonUtils.optString(json, "status");

            if (!status.equals("success")) {
                Message msg = Message.obtain();
                msg.arg1 = pos;
                msg.what = 11;
                this.activity.handler.sendMessage(msg);
                return;
            } else {
                Message msg = Message.obtain();
                msg.arg1 = pos;
                msg.what = 10;
                this.activity.handler.sendMessage(msg);

            }
        } else {

            // A null result is reported the same way as a non-success status.
            Message msg = Message.obtain();
            msg.arg1 = pos;
            msg.what = 11;
            this.activity.handler.sendMessage(msg);
            return;

        }
    }
}
