/*
 * Pager listener for the recommended-users grid. onLoading sets hasMore, which makes
 * pull-to-refresh close without reloading until message 101 from onFinished clears it through
 * RecommendHandler. onDataLoaded turns each "results" entry into a ChannelInfo with userid,
 * username, avatar, videos_count and a list of KeyValue thumbnails. Each thumbnail keeps its
 * videoid as key and img as value. RecommendAdapter uses the first two thumbnails.
 */
package com.youku.paike;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.youku.framework.PageListener;
import com.youku.paike.model.ChannelInfo;
import com.youku.paike.model.KeyValue;

final class RecommendLoadCallback implements PageListener {
    final Activity_Recommend activity;

    RecommendLoadCallback(final Activity_Recommend activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading() {
        this.activity.hasMore = true;
        // With tiles already shown, the footer progress bar shows loading; with an empty grid the
        // pull header is settled instead.
        if (!this.activity.getAdapter().isEmpty()) {
            this.activity.loadProgress.setVisibility(View.VISIBLE);
        } else {
            this.activity.pullToRefreshGrid.settleHeader();
        }
    }

    @Override
    public void onDataLoaded(final List list, final JSONObject json) {
        try {
            // A missing "results" or a malformed entry throws a JSONException, which is swallowed.
            // Entries parsed before it stay in list, the rest of the page is dropped, and no error
            // is reported.
            final JSONArray results = json.getJSONArray("results");
            for (int i = 0; i < results.length(); ++i) {
                final ChannelInfo item = new ChannelInfo();
                item.setName(JsonUtils.optString(results.getJSONObject(i),
                        "userid"));
                item.setDescription(JsonUtils.optString(
                        results.getJSONObject(i), "username"));
                item.setCoverUrl(JsonUtils.optString(results.getJSONObject(i),
                        "avatar"));
                item.setCount(JsonUtils.optInt(results.getJSONObject(i),
                        "videos_count"));
                // A user without "thumbs_info" keeps an empty thumbnail list, which the adapter
                // shows as placeholders.
                final JSONArray setios = results.getJSONObject(i).optJSONArray(
                        "thumbs_info");
                final List thumbs = new ArrayList();
                for (int j = 0; setios != null && j < setios.length(); ++j) {
                    final KeyValue kv = new KeyValue();
                    kv.key = JsonUtils.optString(setios.getJSONObject(j),
                            "videoid");
                    kv.value = JsonUtils
                            .optString(setios.getJSONObject(j), "img");
                    try {
                        thumbs.add(kv);
                        continue;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                item.setItems(thumbs);
                list.add(item);
            }
        } catch (JSONException ex2) {
        }
    }

    @Override
    public void onFinished(final boolean cancelled) {
        // Message 101 is sent whether or not the load was cancelled, so hasMore is always cleared
        // here.
        this.activity.handler.sendEmptyMessage(101);
        this.activity.loadProgress.setVisibility(View.INVISIBLE);
        this.activity.pullToRefreshGrid.onRefreshComplete();
    }
}
