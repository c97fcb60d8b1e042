/*
 * Drives per-row friend requests of the Sina search list on the main thread. Messages 202, 203 and
 * 201 mark a row busy through its uploaded flag, set loading and start a request. Messages 0 and 1
 * clear both again, and message 1 also applies the selection result. Each case that touches a row
 * refreshes the list so the row shows its new state.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;

import com.youku.paike.model.MediaSelection;

final class SinaFriendsHandler extends Handler {
	final Activity_More_Search_Friend_Sina activity;

	SinaFriendsHandler(Activity_More_Search_Friend_Sina sina) {
		activity = sina;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// Case 0 only ends the busy state; the media's selected flag is left as it was.
			int sinaIndex = message.getData().getInt("position");
			((MediaSelection) activity.getPager().getItems()
					.get(sinaIndex)).uploaded = false;
			Activity_More_Search_Friend_Sina.refreshList(activity);
			activity.loading = false;
			break;

		case 1:
			int index = message.getData().getInt("position");
			((MediaSelection) activity.getPager().getItems()
					.get(index)).uploaded = false;
			// arg1 101 selects and 102 unselects, the same codes that cases 202 and 203 hand to
			// FriendTask; any other arg1 changes nothing.
			if (message.arg1 == 101)
				((MediaSelection) activity.getPager().getItems()
						.get(index)).media.setSelected(true);
			else if (message.arg1 == 102)
				((MediaSelection) activity.getPager().getItems()
						.get(index)).media.setSelected(false);
			Activity_More_Search_Friend_Sina.refreshList(activity);
			activity.loading = false;
			break;

		case 202:
			// pageArgs is one shared Bundle, cleared and refilled with the row index before it
			// goes to FriendTask; for example, arg1 3 gives position 3.
			activity.pageArgs.clear();
			activity.pageArgs.putInt("position", message.arg1);
			activity.loading = true;
			((MediaSelection) activity.getPager().getItems()
					.get(message.arg1)).uploaded = true;
			Activity_More_Search_Friend_Sina.refreshList(activity);
			new FriendTask(activity.handler, 101,
					(String) message.obj, activity.pageArgs)
					.execute(new Void[0]);
			break;

		case 203:
			activity.pageArgs.clear();
			activity.pageArgs.putInt("position", message.arg1);
			activity.loading = true;
			((MediaSelection) activity.getPager().getItems()
					.get(message.arg1)).uploaded = true;
			Activity_More_Search_Friend_Sina.refreshList(activity);
			new FriendTask(activity.handler, 102,
					(String) message.obj, activity.pageArgs)
					.execute(new Void[0]);
			break;

		case 201:
			activity.loading = true;
			MediaSelection selection = (MediaSelection) activity
					.getPager().getItems()
					.get(message.arg1);
			selection.uploaded = true;
			Activity_More_Search_Friend_Sina.refreshList(activity);
			String url = null;
			// A missing remoteUrl is sent as an empty string, never as null.
			if (selection.remoteUrl != null) {
				url = selection.remoteUrl;
			} else {
				url = "";
			}
			Activity_More_Search_Friend_Sina.startFriendTask(activity, AppConfig
					.getUserName(), url, message.arg1);
			break;

		case 101:
			Activity_More_Search_Friend_Sina.updateEmptyTip(activity);
			break;

		default:
			break;
		}
	}
}
