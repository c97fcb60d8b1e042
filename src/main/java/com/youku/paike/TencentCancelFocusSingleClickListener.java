/*
 * Handles the cancel-focus button shown when a Tencent user is a friend but not a follower. Unless
 * loading, it sends the same code 203 request with the user key and row position.
 */
package com.youku.paike;

import android.os.Message;
import android.view.View;

import com.youku.paike.model.SelectedMedia;

final class TencentCancelFocusSingleClickListener implements View.OnClickListener{
	final TencentFriendListAdapter adapter;
	final Message message;
	final int position;

	TencentCancelFocusSingleClickListener(TencentFriendListAdapter adapter, Message msg, int position) {
		this.adapter = adapter;
		this.message = msg;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if(!adapter.activity.loading)
		{
			// The copy inherits arg1, the row position, which TencentMessageHandler uses to find
			// the item to mark busy.
			Message m = Message.obtain(message);
			m.what = 203;
			m.obj = ((SelectedMedia)adapter.activity.getPager().getItems().get(position)).media.getKey();
			adapter.activity.handler.sendMessage(m);
		}
	}
}
