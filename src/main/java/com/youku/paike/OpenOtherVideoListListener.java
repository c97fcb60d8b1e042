/*
 * Opens the other-user video list screen with the viewed space's targetUid as "uid". A null or
 * empty targetUid is passed through unchanged as the extra's value.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.videolist.FragmentActivity_VideoList_Other;

final class OpenOtherVideoListListener implements View.OnClickListener {

    final SpaceTimelineAdapter holder;
    
    OpenOtherVideoListListener(SpaceTimelineAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.holder.activity, FragmentActivity_VideoList_Other.class);
        intent.putExtra("uid", this.holder.activity.targetUid);
        this.holder.activity.startActivity(intent);
    }
    
}
