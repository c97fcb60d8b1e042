/*
 * Page load listener for the space timeline. onLoading shows the spinner and raises the static
 * sDataChanged flag, and onDataLoaded turns each entry of the JSON "results" array into list
 * items. onFinished hides the spinner, shows or hides the empty view and clears the flag. While
 * the flag is up, the follow buttons ignore clicks.
 */
package com.youku.paike;

import java.util.List;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import com.youku.framework.PageListener;

final class SpaceLoadListener implements PageListener {

    final Activity_Space_Mine_New activity;
    
    SpaceLoadListener(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onLoading() {
        // No spinner is shown once the pager is exhausted.
        if (!activity.getPager().isExhausted()) {
            activity.progress.setVisibility(View.VISIBLE);
        }
        Activity_Space_Mine_New.sDataChanged = true;
    }

    @Override
    public final void onDataLoaded(List paramsList, JSONObject jsonObject) {
        // Any parse error stops the loop without a message, and entries parsed before it stay in
        // paramsList.
        try {
            JSONArray array = jsonObject.getJSONArray("results");
            for (int i = 0; i < array.length(); ++i) {
                Activity_Space_Mine_New.parseStatus(array, i, paramsList);
            }
        } catch (Exception e) {}
    }

    @Override
    public final void onFinished(boolean flag) {
        this.activity.progress.setVisibility(View.GONE);
        if (flag) {
            this.activity.handler.sendEmptyMessage(1);
        }
        // The empty view depends on the pager's total item count, not only on this page.
        if (this.activity.getPager().getItems().size() == 0) {
            this.activity.emptyPart.setVisibility(View.VISIBLE);
        } else {
            this.activity.emptyPart.setVisibility(View.INVISIBLE);
        }
        Activity_Space_Mine_New.sDataChanged = false;
    }
    
}
