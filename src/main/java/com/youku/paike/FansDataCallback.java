/*
 * Handles the fans list's paging events. It shows loading state, turns each page's JSON results
 * into MediaItem rows, and on finish hides the spinner and posts message 101 to activity.handler,
 * which ends the refresh and updates the empty view. The selected, visible and rank values set
 * here drive how FansAdapter draws each row.
 */
package com.youku.paike;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.view.View;

import com.youku.framework.PageListener;
import com.youku.paike.model.MediaItem;

final class FansDataCallback implements PageListener {
    final Activity_Fans activity;

    FansDataCallback(Activity_Fans activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoading() {
        // The first load shows the full progress bar. Later loads only settle the pull-to-refresh
        // header.
        if(!activity.getPager().isLoaded()){
            activity.progressBar.setVisibility(View.VISIBLE);
        }else
            activity.refreshListView.settleHeader();
    }

    @Override
    public final void onDataLoaded(List response, JSONObject jsonData) {
        {
            try {
                JSONArray results = jsonData.getJSONArray("results");
                for (int i = 0; i < results.length(); i++) {
                    MediaItem media = new MediaItem();
                    media.setName(JsonUtils.getString(results.getJSONObject(i), "username"));
                    media.setExtra(JsonUtils.getString(results.getJSONObject(i), "avatar"));
                    media.setKey(JsonUtils.getString(results.getJSONObject(i), "userid"));
                    // is_friend becomes selected and is_follower becomes visible. FansAdapter uses
                    // them to choose between the add and cancel buttons.
                    media.setSelected(JsonUtils.getBoolean(results.getJSONObject(i), "is_friend"));
                    media.setVisible(JsonUtils.getBoolean(results.getJSONObject(i), "is_follower"));
                    media.setRank(JsonUtils.getInt(results.getJSONObject(i), "gender"));

                    // Province values outside 0 to 35 are stored as 0. For example, 12 stays 12,
                    // while 40 or -1 become 0.
                    if (JsonUtils.getInt(results.getJSONObject(i), "province") >= 0
                            && JsonUtils.getInt(results.getJSONObject(i), "province") <= 35) {
                        media.setCount(JsonUtils.getInt(results.getJSONObject(i), "province"));
                    } else {
                        media.setCount(0);
                    }

                    response.add(media);
                }
            } catch (JSONException e) {
                return;
            }
        }
    }

    @Override
    public final void onFinished(boolean success) {
        // FansMessageHandler handles 101 by completing the refresh and calling updateEmptyView.
        activity.handler.sendEmptyMessage(101);
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.refreshListView.onRefreshComplete();
    }
}
