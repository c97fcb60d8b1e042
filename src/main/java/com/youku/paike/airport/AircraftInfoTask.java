/*
 * Fetches one aircraft record in the background. doInBackground builds a uid query, adding vid
 * when videoId is non-empty, and requests JSON with a timeout. On error code 0 it parses the
 * nested creator and video objects into an AircraftInfo. onPostExecute then passes success, info
 * and requestId to the callback on the main thread. success and info are written on the worker
 * thread and read only in onPostExecute, which AsyncTask runs after doInBackground returns.
 */
package com.youku.paike.airport;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.youku.paike.JsonUtils;
import com.youku.paike.util.CommonUtil;

import org.json.JSONObject;

final class AircraftInfoTask extends AsyncTask {
    final AircraftInfoCallback callback;
    final String userId;
    final String videoId;
    /**
     * Passed back unchanged alongside the result.
     */
    final long requestId;
    boolean success;
    AircraftInfo info;

    AircraftInfoTask(AircraftInfoCallback callback, long requestId, String userId) {
        this.callback = callback;
        this.requestId = requestId;
        this.userId = userId;
        this.videoId = null;
    }

    private Void fetchAircraft() {
        StringBuilder builder = new StringBuilder();
        builder.append("?");
        builder.append("uid="+this.userId);
        if (!TextUtils.isEmpty(this.videoId)) {
            builder.append("&vid="+this.videoId);
        }
        JSONObject response = CommonUtil.getJsonWithTimeout("http://api.host.example/v1/airport/0/aircraft/@pick"+ builder.toString());
        // success becomes true whenever the server answers with error code 0, even if aircraft is
        // missing or parsing throws. In those cases info stays null, or holds whatever was filled
        // in before the exception.
        if ((response != null) && (JsonUtils.getErrorCode(response, "error") == 0)) {
            this.success = true;
            AircraftInfo aircraftInfo = null;
            try {
                // An absent or null aircraft object returns before info is assigned, so the
                // callback gets success true with null info.
                if ((response.isNull("aircraft")) || (response.getJSONObject("aircraft") == null)) {
                    return null;
                }
                aircraftInfo = new AircraftInfo();
                JSONObject aircraft = response.getJSONObject("aircraft");
                // Fields are reused across meanings. Creator uid, nickname, avatar and gender land
                // in brand, modelName, series and level. Video vid, title, cover, width, height,
                // duration and access_type land in name, model, company, width, height, score and
                // imageUrl.
                aircraftInfo.aircraftCode = JsonUtils.getString(aircraft, "aid");
                aircraftInfo.aircraftDesc = JsonUtils.getString(aircraft, "apid");
                JSONObject creator = aircraft.getJSONObject("creator");
                aircraftInfo.brand = JsonUtils.getString(creator, "uid"); //使用brand 代表creatourId
                aircraftInfo.modelName = JsonUtils.getString(creator, "nickname");
                aircraftInfo.series = JsonUtils.getString(creator, "avatar"); // 使用series
                aircraftInfo.level = JsonUtils.getInt(creator, "gender");
                JSONObject video = aircraft.getJSONObject("video");
                aircraftInfo.name = JsonUtils.getString(video, "vid");  //使用name
                aircraftInfo.model = JsonUtils.getString(video, "title");
                aircraftInfo.company = JsonUtils.getString(video, "cover");
                aircraftInfo.width = JsonUtils.getInt(video, "width");
                aircraftInfo.height = JsonUtils.getInt(video, "height");
                aircraftInfo.score = JsonUtils.getLong(video, "duration");  //使用score
                aircraftInfo.imageUrl = JsonUtils.getString(video, "access_type");  // 使用imageUrl
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.info = aircraftInfo;
        }
        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return fetchAircraft();
    }

    protected final void onPostExecute(Object result) {
        if (this.callback != null) {
            this.callback.onResult(this.success, this.info, this.requestId);
        }
    }
}
