/*
 * On click, sets what code 201 on the shared template and sends a copy, so TencentMessageHandler
 * receives the row position in arg1; it does not check the loading flag.
 */
package com.youku.paike;

import android.os.Message;
import android.view.View;

final class TencentInviteClickListener implements View.OnClickListener{
	final TencentFriendListAdapter adapter;
	final Message message;

	TencentInviteClickListener(TencentFriendListAdapter adapter, Message msg) {
		this.adapter = adapter;
		this.message = msg;
	}

	@Override
	public final void onClick(View v) {
		message.what = 201;
		adapter.activity.handler.sendMessage(Message.obtain(message));
	}
}
