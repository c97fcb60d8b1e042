/*
 * Click handler for a Sina row's add-focus button. Unless the activity is already loading, it
 * sends the row user's key to the activity's handler with what code 202.
 */
package com.youku.paike;

import android.os.Message;
import android.view.View;

import com.youku.paike.model.MediaSelection;

final class AddFocusClickListener implements View.OnClickListener{
	final SinaFriendListAdapter adapter;
	final Message message;
	final int position;

	AddFocusClickListener(SinaFriendListAdapter adapter, Message msg, int position) {
		this.adapter = adapter;
		this.message = msg;
		this.position = position;

	}

	@Override
	public final void onClick(View v) {
		if (!adapter.activity.loading) {
			// The template is changed in place and then copied, so the sent copy keeps the row
			// position that the adapter stored in arg1.
			message.what = 202;
			message.obj = ((MediaSelection)adapter.activity.getPager().getItems().get(position)).media
					.getKey();
			adapter.activity.handler.sendMessage(Message.obtain(message));
		}
	}

}
