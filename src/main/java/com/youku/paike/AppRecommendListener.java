/*
 * Fills the recommended-app list from the pager's load cycle. onLoading shows either the footer or
 * the progress bar. onDataLoaded turns each entry of the reply's results array into a ShareInfo
 * and appends it to the given list. onFinished hides both indicators, refreshes the empty view and
 * sends message 101 to the activity's handler.
 */
package com.youku.paike;

import android.view.View;

import com.youku.framework.PageListener;
import com.youku.paike.model.ShareInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AppRecommendListener implements PageListener {
    final Activity_More_App_Recommend activity;

    AppRecommendListener(Activity_More_App_Recommend activity) {
        this.activity = activity;
    }

    @Override
    public void onLoading() {
        // The footer spinner is used while the pager is not exhausted. Once it is exhausted, the
        // full progress bar is shown instead.
        if (!activity.getPager().isExhausted()) {
            activity.refreshListView.showLoadingFooter();
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataLoaded(List itemList, JSONObject reply) {
        try {
            // A missing results array or a malformed entry is swallowed by the catch. Items added
            // before the failure stay in the list.
            JSONArray its = reply.getJSONArray("results");
            for (int i = 0; i < its.length(); i++) {
                ShareInfo recommendAppInfo = new ShareInfo();
                // Each JSON key goes to a fixed setter: icon to summary, name to link, description
                // to imageUrl, size to channel and download_url to title. AppRecommendAdapter
                // reads them back through the same pairing, so both must change together.
                recommendAppInfo.setSummary(JsonUtils.getString(its.getJSONObject(i), "icon"));
                recommendAppInfo.setLink(JsonUtils.getString(its.getJSONObject(i), "name"));
                recommendAppInfo.setImageUrl(JsonUtils.getString(its.getJSONObject(i), "description"));
                recommendAppInfo.setChannel(JsonUtils.getString(its.getJSONObject(i), "size"));
                recommendAppInfo.setTitle(JsonUtils.getString(its.getJSONObject(i), "download_url"));

                itemList.add(recommendAppInfo);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFinished(boolean existing) {
        activity.handler.sendEmptyMessage(101);

        activity.refreshListView.hideLoadingFooter();

        Activity_More_App_Recommend.updateEmptyView(activity);

        activity.progressBar.setVisibility(View.INVISIBLE);

        activity.refreshListView.hideLoadingFooter();
    }
}
