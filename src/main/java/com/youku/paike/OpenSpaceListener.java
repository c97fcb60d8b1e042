/*
 * Clicking opens a new Activity_Space_Mine_New for the feed item's video owner, sent as the "uid"
 * string in a bundle. The current space stays on the back stack below the new one.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.youku.paike.model.PublishDraft;

final class OpenSpaceListener implements View.OnClickListener {

    final SpaceTimelineAdapter holder;
    final PublishDraft feedItem;
    
    OpenSpaceListener(SpaceTimelineAdapter holder, PublishDraft feedItem) {
        this.holder = holder;
        this.feedItem = feedItem;
    }
    
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.holder.activity, Activity_Space_Mine_New.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", this.feedItem.video.owner);
        intent.putExtras(bundle);
        this.holder.activity.startActivity(intent);
    }
    
}
