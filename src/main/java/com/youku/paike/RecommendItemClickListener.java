/*
 * Opens a user's space screen when a recommended-user tile is tapped. It passes the item's name
 * field, which RecommendLoadCallback fills from "userid", as the "uid" extra. Taps on items with a
 * null or empty uid do nothing.
 */
package com.youku.paike;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.model.ChannelInfo;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_Recommend activity;

    RecommendItemClickListener(final Activity_Recommend activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view,
            final int position, final long id) {
        final String uid = ((ChannelInfo) this.activity.getPager().getItems()
                .get(position)).getName();
        if (!TextUtils.isEmpty(uid)) {
            final Intent intent = new Intent(this.activity,
                    Activity_Space_Mine_New.class);
            intent.putExtra("uid", uid);
            this.activity.startActivity(intent);
        }
    }
}
