/*
 * Opens the profile space screen for the person in the tapped row, passing that row's
 * getFilePath() value as the "uid" extra.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.model.UploadState;

final class AvatarClickListener3 implements View.OnClickListener {
    final OtherPeopleLikeAdapter adapter;
    final int position;

    /**
     * Constructs a new {@link AvatarClickListener3}.
     */
    AvatarClickListener3(OtherPeopleLikeAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity, Activity_Space_Mine_New.class);
        // The item is looked up by position when the tap happens, so it comes from the pager's
        // list as it is at that moment.
        intent.putExtra("uid",((UploadState) adapter.activity.getPager().getItems().get(position))
                .getFilePath());
        adapter.activity.startActivity(intent);

    }
}
