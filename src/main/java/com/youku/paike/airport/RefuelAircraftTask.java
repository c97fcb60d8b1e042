/*
 * Sends a refuel ("gas") request for the detail activity's aircraft as a POST off the UI thread,
 * then reports to playbackHandler. It sends message 3 on success and 4 on failure, with arg1
 * holding the server's error value, or -1 when no JSON came back. Unlike AbandonAircraftTask, uid
 * and aid travel in the request body rather than the URL.
 */
package com.youku.paike.airport;

import android.os.AsyncTask;
import android.os.Message;

import com.youku.paike.JsonUtils;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

final class RefuelAircraftTask extends AsyncTask<Object, Void, JSONObject> {
    final Airport_Detail_Activity activity;

    RefuelAircraftTask(Airport_Detail_Activity detail) {
        this.activity = detail;
    }

    @Override
    protected final JSONObject doInBackground(Object[] params) {
        AppPrefs.getStringPref("uid");
        // For example, code X and uid U give the URL .../v1/aircraft/X/gas and the body
        // uid=U&aid=X.
        String url = "http://" + "api.service.example" + "/v1/aircraft/" + this.activity.aircraftInfo.aircraftCode + "/" + "gas";
        String param = "uid=" + AppPrefs.getStringPref("uid") + "&aid=" + this.activity.aircraftInfo.aircraftCode;
        return CommonUtil.postForJson(url, param);
    }

    @Override
    protected final void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        if (result != null){
            if (JsonUtils.getInt(result, "error") == 0) {
                int error = JsonUtils.getInt(result, "error");
                Message successMessage = Message.obtain();
                // arg1 is always 0 here, because only an error value of 0 reaches this branch.
                successMessage.arg1 = error;
                successMessage.what = 3;
                this.activity.playbackHandler.sendMessage(successMessage);
            } else {
                int error = JsonUtils.getInt(result, "error");
                Message failMessage = Message.obtain();
                failMessage.arg1 = error;
                failMessage.what = 4;
                this.activity.playbackHandler.sendMessage(failMessage);
            }
        } else {
            Message message = Message.obtain();
            // With no JSON there is no error value to read, so arg1 is set to -1.
            message.arg1 = -1;
            message.what = 4;
            this.activity.playbackHandler.sendMessage(message);
        }
    }
}
