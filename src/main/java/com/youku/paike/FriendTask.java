/*
 * Sends friend_uid to an add endpoint (type 101) or a remove endpoint (type 102) on a background
 * thread, then reports back to the handler on the UI thread. The reply message carries type in
 * arg1 and the caller's extras bundle when given. Its what field is 1 when the JSON status is
 * "success" and 0 otherwise, including when the response is null.
 */
package com.youku.paike;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

public final class FriendTask extends AsyncTask {

    private Handler handler;
    private int     type;
    private String  friendUid;
    private Bundle  extras;

    public FriendTask(Handler handler, int type, String friendUid, Bundle extras) {
        this.handler = handler;
        this.type = type;
        this.friendUid = friendUid;
        this.extras = extras;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String friendUidStr = this.friendUid;
        StringBuilder data = new StringBuilder();
        data.append("friend_uid=" + friendUidStr);
        JSONObject result = null;

        // Any type other than 101 or 102 makes no request and leaves result null, which
        // onPostExecute reports as what 0.
        if (this.type == 101) {
            result = CommonUtil
                    .postForJson("http://api.example/user/friends/add", data.toString());
        } else if (this.type == 102) {
            result = CommonUtil
                    .postForJson("http://api.example/user/friends/del", data.toString());
        }

        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject json = (JSONObject) result;
        super.onPostExecute(json);
        Message message = Message.obtain();

        message.arg1 = this.type;

        // Extras are attached unchanged, so the handler gets back whatever context the caller put
        // in them; without extras the message has an empty data bundle.
        if (this.extras != null) {
            message.setData(this.extras);
        }

        // The null check comes first, so getStringField is never called on a missing response.
        if (json == null || !JsonUtils.getStringField(json, "status").equals("success")) {
            message.what = 0;
        } else {
            message.what = 1;
        }

        this.handler.sendMessage(message);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
