/*
 * Runs the Tencent search screen's request state machine on the handler's thread. Click codes 201,
 * 202 and 203 set loading, show the row spinner and start a background task; result codes 0 and 1
 * clear the spinner, update the friend flag and reset loading. Code 101 refreshes the empty tip.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;

import com.youku.paike.model.SelectedMedia;

final class TencentMessageHandler extends Handler{
	final Activity_More_Search_Friend_Tencent activity;
	TencentMessageHandler(Activity_More_Search_Friend_Tencent activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		// The row position travels in pageArgs, and 101 marks this as a follow request. The same
		// code comes back in arg1 of result code 1.
		case 202:
			int position = msg.arg1;
			// pageArgs is one shared bundle that is cleared for each request; the focus listeners
			// send nothing while loading is true.
			activity.pageArgs.clear();
			activity.pageArgs.putInt("position", position);
			activity.loading = true;
			((SelectedMedia)activity.getPager().getItems().get(position)).uploaded = true;
			Activity_More_Search_Friend_Tencent.refreshList(activity);
			new FriendTask(activity.handler, 101, (String) msg.obj, activity.pageArgs).execute();
			break;

		// Same as 202, except the code passed is 102, which case 1 takes as an unfollow.
		case 203:
			int removePosition = msg.arg1;
			activity.pageArgs.clear();
			activity.pageArgs.putInt("position", removePosition);
			activity.loading = true;
			((SelectedMedia)activity.getPager().getItems().get(removePosition)).uploaded = true;
			Activity_More_Search_Friend_Tencent.refreshList(activity);
			new FriendTask(activity.handler, 102, (String) msg.obj, activity.pageArgs)
					.execute();
			break;
			
		// Result code 0 takes the position from the message's data bundle and only restores the
		// row, leaving its friend flag unchanged.
		case 0:
			int resultPostion = msg.getData().getInt("position");
			((SelectedMedia)activity.getPager().getItems().get(resultPostion)).uploaded = false;
			Activity_More_Search_Friend_Tencent.refreshList(activity);
			activity.loading = false;
			break;
			
		// Result code 1 also reads the position from the data bundle and clears the spinner before
		// applying the flag change.
		case 1:
			int loadPostion = msg.getData().getInt("position");
			((SelectedMedia)activity.getPager().getItems().get(loadPostion)).uploaded = false;
			// For example, arg1 101 for row 4 sets that user's selected flag to true, so the next
			// bind shows a cancel-focus button instead of add-focus.
			if (msg.arg1 == 101) {
				((SelectedMedia)activity.getPager().getItems().get(loadPostion)).media.setSelected(true);
			}
			else if(msg.arg1 == 102)
			{
				((SelectedMedia)activity.getPager().getItems().get(loadPostion)).media.setSelected(false);
			}
			Activity_More_Search_Friend_Tencent.refreshList(activity);
			activity.loading = false;
			break;

		// The invite path takes the position from arg1 rather than pageArgs. It passes the current
		// user name and the row's localPath as sname, or "" when remoteUrl is null.
		case 201:
			activity.loading = true;
			SelectedMedia item = ((SelectedMedia)activity.getPager().getItems().get(msg.arg1));
			item.uploaded = true;
			Activity_More_Search_Friend_Tencent.refreshList(activity);
			String sname = item.remoteUrl == null ? "" : item.localPath;
			Activity_More_Search_Friend_Tencent.startFriendTask(activity, AppConfig.getUserName(), sname, msg.arg1);
			break;
			
		// Sent by TencentFriendLoadListener when a page finishes.
		case 101: 
			 Activity_More_Search_Friend_Tencent.updateEmptyTip(activity);
			 break;

		default:
			break;
		}
	}
	
	
}
