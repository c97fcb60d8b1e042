package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FriendChangedReceiver extends BroadcastReceiver {

	FriendChangedReceiver(Activity_Space_Mine_New activity) {
		
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getStringExtra("uid");
		boolean addfriend = intent.getBooleanExtra("friend", false);
		// The friend count stored through setFollowCount (filled from "friends_count" by
		// ProfileLoadTask) moves by one per broadcast. There is no lower bound.
		int count = AppConfig.getFollowCount();
		if (addfriend)
			AppConfig.setFollowCount(count + 1);
		else
			AppConfig.setFollowCount(count - 1);

		activity.getAdapter().notifyDataSetChanged();
	}

	final Activity_Space_Mine_New activity;
}
