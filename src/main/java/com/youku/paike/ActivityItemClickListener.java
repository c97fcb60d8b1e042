/*
 * Handles a tap on one activities row. It records an analytics event whose label includes the
 * item's name, then opens Activity_WebView with the item's link under the "url" extra.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.youku.paike.model.Attachment;
import com.youku.paike.util.StatsTracker;

final class ActivityItemClickListener implements View.OnClickListener {
    /**
     * The position is fixed when the row is bound and is looked up in the pager's current item
     * list on each click.
     */
    ActivityItemClickListener(ActivitiesAdapter activitiesadapter, int i)
    {
        super();
        adapter = activitiesadapter;
        position = i;
    }
    @Override
    public final void onClick(View view)
    {
        StatsTracker.getInstance();
        com.umeng.analytics.MobclickAgent.onEvent(adapter.activity, "BlockSquare", (new StringBuilder("\u6D3B\u52A8\u91CC\uFF0C\u6D3B\u52A8-")).append(((Attachment)adapter.activity.getPager().getItems().get(position)).name).append("-\u70B9\u51FB\u6570").toString());
        Intent intent1 = new Intent(adapter.activity, Activity_WebView.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", ((Attachment)adapter.activity.getPager().getItems().get(position)).mime);
        intent1.putExtras(bundle);
        adapter.activity.startActivity(intent1);
    }

    final ActivitiesAdapter adapter;
    final int position;
}
