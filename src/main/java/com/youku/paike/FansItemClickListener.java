/*
 * Opens Activity_Space_Mine_New for a fans-list row, passing that user's uid and name as extras.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.youku.paike.model.MediaItem;

final class FansItemClickListener implements View.OnClickListener {
    final FansAdapter adapter;
    final int position;

    FansItemClickListener(FansAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) { // Opens the space page of the clicked user.
        // The item is looked up in the pager at click time, using the position captured when the
        // row was bound.
        MediaItem item = (MediaItem) adapter.activity.getPager().getItems().get(position);
        Intent intent = new Intent(adapter.activity, Activity_Space_Mine_New.class);
        Bundle extras = new Bundle();
        extras.putString("uid", item.getKey());
        extras.putString("name", item.getName());
        intent.putExtras(extras);
        adapter.activity.startActivity(intent);
    }
}
