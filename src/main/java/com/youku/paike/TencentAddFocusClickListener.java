/*
 * Handles the add-focus click in a Tencent row. Unless loading, it sends code 202 with the user
 * key and the row position (arg1); TencentMessageHandler then starts a FriendTask for that user.
 */
package com.youku.paike;

import android.os.Message;
import android.view.View;

import com.youku.paike.model.SelectedMedia;

final class TencentAddFocusClickListener implements View.OnClickListener{
	final TencentFriendListAdapter adapter;
	final Message message;
	final int position;

	TencentAddFocusClickListener(TencentFriendListAdapter adapter, Message msg, int position) {
		this.adapter = adapter;
		this.message = msg;
		this.position = position;

	}

	@Override
	public final void onClick(View v) {
		if (!adapter.activity.loading) {
			// The template is copied first, so later clicks start from the unchanged message that
			// still holds the position.
			Message msg = Message.obtain(message);
			msg.what = 202;
			msg.obj = ((SelectedMedia)adapter.activity.getPager().getItems().get(position)).media
					.getKey();
			adapter.activity.handler.sendMessage(msg);
		}
	}

}
