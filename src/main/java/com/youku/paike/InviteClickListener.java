/*
 * On click, sends what code 201 to the Sina activity's handler using a copy of the adapter's
 * template, so the row position in arg1 goes along; unlike the focus listeners, it does not check
 * the loading flag.
 */
package com.youku.paike;

import android.os.Message;
import android.view.View;

final class InviteClickListener implements View.OnClickListener{
	final SinaFriendListAdapter adapter;
	final Message message;

	InviteClickListener(SinaFriendListAdapter adapter, Message msg) {
		this.adapter = adapter;
		this.message = msg;
	}

	@Override
	public final void onClick(View v) {
		Message m = Message.obtain(message);
		m.what = 201;
		adapter.activity.handler.sendMessage(m);
	}
}
