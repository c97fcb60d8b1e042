/*
 * When the broadcast arrives, starts PullService unless the stored message-remind mode is -1; any
 * other value, including zero, starts the service.
 */
package com.youku.paike;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.paike.pull.PullService;
import com.youku.paike.prefs.AppPrefs;

public class BootBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (AppPrefs.getMessageRemindModeState() != -1) {
			Intent services = new Intent(context, PullService.class);
			context.startService(services);
		}
	}
}
