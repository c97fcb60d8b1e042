/*
 * Opens Activity_Fans with type 1 and no uid extra, then resets the activity's page number when it
 * is above zero.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

final class OpenFansListener implements View.OnClickListener {

    final SpaceTimelineAdapter holder;
    
    OpenFansListener(SpaceTimelineAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.holder.activity, Activity_Fans.class);
        intent.putExtra("type", 1);
        this.holder.activity.startActivity(intent);
        // A pageNum of 0 skips the reset call.
        if (this.holder.activity.pageNum > 0) {
            Activity_Space_Mine_New.resetPageNum(this.holder.activity);
        }
    }
    
}
