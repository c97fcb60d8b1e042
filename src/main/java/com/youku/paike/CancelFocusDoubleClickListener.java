/*
 * Click handler for a Sina row's cancel-focus button in its double state. Unless a load is
 * running, it sends what code 203 and the row user's key to the activity's handler.
 */
package com.youku.paike;

import android.os.Message;
import android.view.View;

import com.youku.paike.model.MediaSelection;

final class CancelFocusDoubleClickListener implements View.OnClickListener{
	final SinaFriendListAdapter adapter;
	final Message message;
	final int position;

	CancelFocusDoubleClickListener(SinaFriendListAdapter adapter, Message msg, int position) {
		this.adapter = adapter;
		this.message = msg;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if(!adapter.activity.loading)
		{
			// Message.obtain copies the template, so arg1 still holds the row position the adapter
			// set and the shared template is left untouched.
			Message m = Message.obtain(message);
			m.what = 203;
			m.obj = ((MediaSelection)adapter.activity.getPager().getItems().get(position)).media.getKey();
			adapter.activity.handler.sendMessage(m);
		}	
	}
}
