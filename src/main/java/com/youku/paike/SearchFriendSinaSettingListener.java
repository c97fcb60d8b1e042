/*
 * Opens the Sina login screen with isFromSetting set to true; it passes this flag instead of the
 * targetActivity class name that SearchFriendSinaLoginListener sends.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class SearchFriendSinaSettingListener implements DialogInterface.OnClickListener {
	final Activity_More_Search_Friend activity;

	SearchFriendSinaSettingListener(Activity_More_Search_Friend activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		Intent intent = new Intent(activity.getApplicationContext(),
				Activity_Login_Sina.class);
		intent.putExtra("isFromSetting", true);
		activity.startActivity(intent);
	}
}
