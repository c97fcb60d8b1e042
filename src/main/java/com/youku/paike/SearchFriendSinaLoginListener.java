/*
 * Opens the Sina login screen. It passes the full class name of Activity_More_Search_Friend_Sina
 * as the targetActivity extra, so the login screen receives which screen was requested next.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class SearchFriendSinaLoginListener implements DialogInterface.OnClickListener {
	final Activity_More_Search_Friend activity;

	SearchFriendSinaLoginListener(Activity_More_Search_Friend friend) {
		activity = friend;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent(activity.getApplicationContext(),
				Activity_Login_Sina.class);
		intent.putExtra("targetActivity", Activity_More_Search_Friend_Sina.class
				.getName());
		activity.startActivity(intent);
	}
}
