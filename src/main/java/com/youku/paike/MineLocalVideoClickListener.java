/*
 * Opens the local video grid screen when the view it is attached to is clicked. No extras are
 * passed, so the target screen gets no user context from here.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.videolist.Activity_LocalVideo_Grid;

final class MineLocalVideoClickListener implements View.OnClickListener{
    
    final Activity_Space_Mine_New activity;
    
    MineLocalVideoClickListener(Activity_Space_Mine_New activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(activity,Activity_LocalVideo_Grid.class);
        activity.startActivity(intent);
    }
}
