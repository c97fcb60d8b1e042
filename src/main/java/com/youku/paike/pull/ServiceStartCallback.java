/*
 * Reacts to a successful push enable: it starts PullService unless the remind mode is -1, and
 * then, when a uid is stored, fetches the settings for the current time.
 */
package com.youku.paike.pull;

import android.content.Intent;

import com.youku.paike.prefs.AppPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class ServiceStartCallback implements StatusListener {
	final MessageApi api;

	ServiceStartCallback(MessageApi api) {
		this.api = api;
	}

	@Override
	public final void onEnabled() {
		//服务信息
		if(AppPrefs.getMessageRemindModeState() != -1){
			Intent serviceIntent = new Intent(api.context, PullService.class);
			api.context.startService(serviceIntent);
		}

		//时段信息
		String uid = AppPrefs.getStringPref("uid");
		if(!uid.equals("")){
			String strTime = null;
			// HH.mm writes the 24-hour clock with a dot, for example 9:05 pm as 21.05; it is sent
			// as tm.
			SimpleDateFormat timeFormat = new SimpleDateFormat("HH.mm");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			strTime = timeFormat.format(calendar.getTime());
			FetchSettingsTask fetchSettingsTask = new FetchSettingsTask(api, strTime, new SettingsCallback(api));
			fetchSettingsTask.execute();
		}
	}

	/**
	 * Empty, so an expired reply to the enable request does nothing here.
	 */
	@Override
	public final void onStopped() {

	}
}
