/*
 * Click handler that opens the login screen on top of the current space activity, passing no
 * extras.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

final class OpenLoginListener implements View.OnClickListener {

    final SpaceTimelineAdapter holder;
    
    OpenLoginListener(SpaceTimelineAdapter holder) {
        this.holder = holder;
    }
    
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.holder.activity, Activity_Login.class);
        this.holder.activity.startActivity(intent);
    }
    
}
