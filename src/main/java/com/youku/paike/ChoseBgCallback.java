/*
 * Page listener for ActivityChoseBg that fills each loaded page from a static list instead of the
 * server response.
 */
package com.youku.paike;

import java.util.List;

import org.json.JSONObject;

import com.youku.framework.PageListener;

final class ChoseBgCallback implements PageListener {
    final ActivityChoseBg activity;

    ChoseBgCallback(ActivityChoseBg activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoading() {
    }

    @Override
    public final void onDataLoaded(List newData, JSONObject response) {
        // Each load appends the whole backgrounds list to newData. The JSON response is ignored.
        newData.addAll(ActivityChoseBg.backgrounds);
    }

    @Override
    public final void onFinished(boolean dataLoaded) {
    }
}
