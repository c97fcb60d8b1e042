/*
 * Fetches the advertisement list off the UI thread, then on the UI thread parses each JSON entry
 * into an AdItem and appends it to the activity's posterItems. onPreExecute sets isFirstLoad and
 * onPostExecute clears it whatever the outcome. A null response, a nonzero error field or a parse
 * exception sends message 3002 to the activity's handler. Success sets isDataLoaded, sends 3000
 * and then has the activity build its poster views from the collected list.
 */
package com.youku.paike;

import android.os.AsyncTask;

import com.youku.paike.util.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class AdvertisementLoadTask extends AsyncTask {
    final Activity_AttentionVideo activity;

    AdvertisementLoadTask(Activity_AttentionVideo activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs on a worker thread; the returned JSON, or null, is handed to onPostExecute.
        return CommonUtil.getJson("http://api.example/v1/common/advertisements/2");
    }

    @Override
    protected void onPostExecute(Object result) {
        int i = 0;
        JSONObject json = (JSONObject) result;
        super.onPostExecute(json);
        // Cleared before any branch, so every outcome ends the first-load state.
        activity.isFirstLoad = false;
        if (json == null) {
            activity.handler.sendEmptyMessage(3002);
        } else {
            if (0 != JsonUtils.getIntField(json, "error")) {
                activity.handler.sendEmptyMessage(3002);
            } else {
                JSONArray list;
                try {
                    list = json.getJSONArray("results");
                    // If entry i fails to parse, items added before it stay in posterItems and the
                    // catch sends 3002 instead of 3000.
                    while (i < list.length()) {
                        JSONObject object = list.getJSONObject(i);
                        AdItem item = new AdItem(activity);
                        item.link = JsonUtils.getString(object, "link");
                        item.action = JsonUtils.getInt(object, "action");
                        item.imageUrl = JsonUtils.getString(object, "img");
                        item.openType = JsonUtils.getInt(object, "open_type");
                        // Entries without a link or an image are skipped
                        if (!"".equals(item.link) && !"".equals(item.imageUrl)) {
                            activity.posterItems.add(item);
                        }
                        i++;
                    }
                    activity.isDataLoaded = true;
                    activity.handler.sendEmptyMessage(3000);
                    // Called after the loop, so the views are built from every entry that passed
                    // the link and image check.
                    activity.buildPosterViews();
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.handler.sendEmptyMessage(3002);
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        activity.isFirstLoad = true;
    }
}
