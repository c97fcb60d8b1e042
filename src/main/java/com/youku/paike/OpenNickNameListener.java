/*
 * Starts the nickname editing screen without finishing the current one, so returning from it comes
 * back to this profile editor.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

final class OpenNickNameListener
		implements View.OnClickListener {
	final Activity_Space_EditInfo activity;

	OpenNickNameListener(Activity_Space_EditInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity,
				Activity_Space_EditNickName.class);
		activity.startActivity(intent);
	}
}
