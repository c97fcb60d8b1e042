/*
 * Counts a tap on the @ button in two analytics trackers, then opens the contact picker so the
 * user can choose someone to mention.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.umeng.analytics.MobclickAgent;

final class AtClickListener implements View.OnClickListener {
    final Activity_Rerweet activity;

    AtClickListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        ClickStats.getInstance();
        ClickStats.countAtClick();
        StatsTracker.getInstance();
        // The event is logged with the activity as context, under the VideoDetailPage id and a
        // fixed label.
        MobclickAgent.onEvent(this.activity, "VideoDetailPage", "@\u70b9\u51fb\u6570");
        Intent intent = new Intent();
        intent.setClass(this.activity, Activity_Contact.class);
        // The picker's result comes back to the activity's onActivityResult with request code
        // 10001, which tells it apart from other results.
        this.activity.startActivityForResult(intent, 10001);
    }
}
