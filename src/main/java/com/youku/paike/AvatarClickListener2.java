/*
 * Opens the profile screen for a user when that user's avatar is tapped in a CommentAdapter row,
 * passing the profile's city field as the "uid" extra.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.youku.paike.model.UserProfile;

final class AvatarClickListener2 implements View.OnClickListener {
    final CommentAdapter owner;
    final UserProfile user;

    AvatarClickListener2(CommentAdapter adapter, UserProfile user) {
        this.owner = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(owner.activity, Activity_Space_Mine_New.class);
        Bundle bundle = new Bundle();
        // For comment items, CommentLoadListener fills the city field from the JSON "userid" key,
        // so this carries the commenter's id.
        bundle.putString("uid", this.user.getCity());
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }
}
