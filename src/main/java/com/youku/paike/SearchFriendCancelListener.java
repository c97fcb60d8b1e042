/*
 * Dialog button listener for the friend search screen with an empty click body, so pressing the
 * button changes no activity state.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class SearchFriendCancelListener implements DialogInterface.OnClickListener {
	final Activity_More_Search_Friend activity;

	SearchFriendCancelListener(Activity_More_Search_Friend friend) {
		activity = friend;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
