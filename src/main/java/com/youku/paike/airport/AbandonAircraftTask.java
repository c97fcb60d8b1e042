/*
 * Asks the server, off the UI thread, to abandon the detail activity's current aircraft and
 * reports the outcome to the activity's playbackHandler. doInBackground builds a GET URL from the
 * stored uid and the aircraftCode and fetches JSON through CommonUtil.getJson. onPostExecute then
 * runs on the UI thread and maps the reply to message 1 for success or 2 for failure.
 */
package com.youku.paike.airport;

import android.os.AsyncTask;

import com.youku.paike.JsonUtils;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

final class AbandonAircraftTask extends AsyncTask<Object, Void, JSONObject> {
    final Airport_Detail_Activity activity;

    AbandonAircraftTask(Airport_Detail_Activity activity) {
        this.activity = activity;
    }

    @Override
    protected final JSONObject doInBackground(Object[] params) {
        String uid = AppPrefs.getStringPref("uid");
        // aircraftCode goes into the URL twice, as a path segment and as the aid parameter; for
        // example, code X and uid U give .../v1/aircraft/X/@abandon?uid=U&aid=X.
        String aircraftCode = this.activity.aircraftInfo.aircraftCode;

        StringBuilder builder = new StringBuilder();
        builder.append("http://");
        builder.append("api.service.example");
        builder.append("/v1/aircraft/");
        builder.append(aircraftCode);
        builder.append("/@abandon");
        builder.append("?");
        builder.append("uid");
        builder.append("=");
        builder.append(uid);
        builder.append("&");
        builder.append("aid");
        builder.append("=");
        builder.append(aircraftCode);
        return CommonUtil.getJson(builder.toString());
    }

    @Override
    protected final void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        if (result != null) {
            // An "error" value of 0 is success. Any other value and a null reply both send message
            // 2, so the handler cannot tell them apart.
            if (JsonUtils.getInt(result, "error") == 0) {
                this.activity.playbackHandler.sendEmptyMessage(1);
            } else {
                JsonUtils.getInt(result, "error");
                this.activity.playbackHandler.sendEmptyMessage(2);
            }
        } else {
            this.activity.playbackHandler.sendEmptyMessage(2);
        }
    }
}
