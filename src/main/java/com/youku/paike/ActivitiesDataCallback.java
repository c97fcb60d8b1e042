/*
 * Follows the activities pager through one load. onLoading shows the full progress bar when the
 * list is empty and otherwise settles the pull-to-refresh header. onDataLoaded adds one Attachment
 * per element of the JSON "results" array. onFinished sends message 101 so the list redraws, then
 * hides both indicators.
 */
package com.youku.paike;

import android.view.View;

import com.youku.framework.PageListener;
import com.youku.paike.model.Attachment;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ActivitiesDataCallback implements PageListener {
    ActivitiesDataCallback(Activity_Activities activity_activities)
    {
        super();
        activity = activity_activities;
    }
    @Override
    public final void onLoading()
    {
        if(activity.getPager().getItems().size() == 0)
        {
            activity.progressBar.setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.pullRefreshList.settleHeader();
            return;
        }
    }
    @Override
    public final void onDataLoaded(List list, JSONObject jsonobject)
    {
        int i = 0;

        try
        {
            // A missing "results" array or a bad element ends parsing silently, and items added
            // before the failure stay in the list.
            JSONArray jsonarray = jsonobject.getJSONArray("results");
            int j = jsonarray.length();
            while (i < j)
            {
                Attachment attachment = new Attachment();
                // Keys map onto reused fields: img to path, url to mime, content to thumbnail and
                // actid to size, which the adapter and click listener read back.
                attachment.name = JsonUtils.optString(jsonarray.getJSONObject(i), "name");
                attachment.path = JsonUtils.optString(jsonarray.getJSONObject(i), "img");
                attachment.mime = JsonUtils.optString(jsonarray.getJSONObject(i), "url");
                attachment.thumbnail = JsonUtils.optString(jsonarray.getJSONObject(i), "content");
                attachment.size = JsonUtils.optInt(jsonarray.getJSONObject(i), "actid");
                list.add(attachment);
                i++;
            }
        }
        catch (JSONException e)
        {
        }
    }
    @Override
    public final void onFinished(boolean flag)
    {
        activity.handler.sendEmptyMessage(101);
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.pullRefreshList.onRefreshComplete();
    }
    final Activity_Activities activity;
}
