/*
 * Opens the tapped star's space page, passing the record's note as the uid extra. Before that it
 * logs an analytics event whose label includes the star's name.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.model.Record;
import com.youku.paike.util.StatsTracker;

final class StarItemClickListener implements View.OnClickListener {
    final StarAdapter adapter;
    final Record item;

    StarItemClickListener(StarAdapter adapter, Record item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StatsTracker.getInstance();
        // Reported under the BlockSquare event id, with the star activity as context.
        com.umeng.analytics.MobclickAgent.onEvent(adapter.star, "BlockSquare", "明星里，明星-" + item.label + "-点击数");
        Intent intent = new Intent();
        intent.setClass(adapter.star, Activity_Space_Mine_New.class);
        intent.putExtra("uid", item.note);
        adapter.star.startActivity(intent);
    }
}
