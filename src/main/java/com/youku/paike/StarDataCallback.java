/*
 * Pager callbacks for the star list. While loading, it settles the pull header. Each user object
 * in the page JSON becomes a Record appended to the page list. When paging finishes, it signals
 * the handler and completes the refresh.
 */
package com.youku.paike;

import com.youku.framework.PageListener;
import com.youku.paike.model.Record;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StarDataCallback implements PageListener {
    final Activity_Category_Star star;

    StarDataCallback(Activity_Category_Star star) {
        this.star = star;
    }

    @Override
    public void onLoading() {
        star.pullToRefreshGrid.settleHeader();
    }

    @Override
    public void onDataLoaded(List list, JSONObject json) {
        // If users is missing or an entry is malformed, parsing stops silently and records already
        // added stay in the list.
        try {
            JSONArray users = json.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                Record record = new Record();
                record.path = JsonUtils.getString(users.getJSONObject(i), "avatar");
                record.label = JsonUtils.getString(users.getJSONObject(i), "nickname");
                // Record.index holds the video count; Record.note holds the uid, which
                // StarItemClickListener sends as the uid extra.
                record.index = JsonUtils.getInt(users.getJSONObject(i), "videos_count");
                record.note = JsonUtils.getString(users.getJSONObject(i), "uid");
                list.add(record);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFinished(boolean hasNextPage) {
        // Message 101 makes StarHandler show or hide the no-data tip.
        star.handler.sendEmptyMessage(101);
        star.pullToRefreshGrid.onRefreshComplete();
    }
}
