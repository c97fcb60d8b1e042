/*
 * Follow button handler. After its guards pass, it replaces the header's follow controls and the
 * card's share and comment buttons with progress indicators, then starts AddFriendTask2 for the
 * activity.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.model.VideoCardViewHolder;
import com.youku.paike.x86.R;

final class FocusAddClickListener implements View.OnClickListener {

    final SpaceTimelineAdapter holder;
    final VideoCardViewHolder viewHolder;
    
    FocusAddClickListener(SpaceTimelineAdapter holder, VideoCardViewHolder viewHolder) {
        this.holder = holder;
        this.viewHolder = viewHolder;
    }
    
    @Override
    public final void onClick(View v) {
        // Clicks are ignored while the user info is pending and while a timeline page load is
        // running, because SpaceLoadListener holds sDataChanged true during that time.
        if (holder.activity.userInfo.isPending() || Activity_Space_Mine_New.sDataChanged) {
            return;
        }
        if (!Youku.isConnected) {
            Youku.showToastById(R.string.none_network);
            return;
        }
        // Both attention buttons are hidden, not only the tapped one. In this code they are shown
        // again by SpaceMessageHandler's follow result cases 10 and 11.
        holder.activity.addAttention.setVisibility(View.INVISIBLE);
        holder.activity.cancelAttention.setVisibility(View.INVISIBLE);
        holder.activity.progressLoad.setVisibility(View.VISIBLE);
        new AddFriendTask2(this.holder.activity).execute(new Void[0]);
        this.viewHolder.shareButton.setVisibility(View.INVISIBLE);
        this.viewHolder.commentButton.setVisibility(View.INVISIBLE);
        this.viewHolder.progressBar.setVisibility(View.VISIBLE);
    }
    
}
