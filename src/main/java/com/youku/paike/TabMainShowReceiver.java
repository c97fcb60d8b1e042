/*
 * Makes TabMain's uploading icon visible on every broadcast it receives, whatever the intent
 * holds; nothing here hides it again.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class TabMainShowReceiver extends BroadcastReceiver {

	TabMainShowReceiver(TabMain paramTabMain) {
		this.tabMain = paramTabMain;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		this.tabMain.uploadingIcon.setVisibility(View.VISIBLE);
	}

	final TabMain tabMain;
}
