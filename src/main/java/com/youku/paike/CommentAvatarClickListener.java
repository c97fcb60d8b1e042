/*
 * Opens the profile screen of a comment's author when the avatar in a CommentAdapter2 row is
 * tapped.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.youku.paike.model.UserProfile;

final class CommentAvatarClickListener implements View.OnClickListener {
    final CommentAdapter2 owner;
    final UserProfile item;

    CommentAvatarClickListener(CommentAdapter2 adapter, UserProfile item) {
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View arg0) {
        Intent intent = new Intent();
        intent.setClass(owner.activity, Activity_Space_Mine_New.class);
        Bundle bundle = new Bundle();
        // The "uid" extra is the city field, which CommentLoadListener fills from the comment's
        // JSON "userid", so it identifies the commenter.
        bundle.putString("uid", this.item.getCity());
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }
}
