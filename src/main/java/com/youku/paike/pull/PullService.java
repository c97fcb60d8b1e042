/*
 * Background service that posts status-bar notifications which open Jumper. It also owns a
 * PullHandler, a PullReceiver for the ACTION broadcast and a PullLoop thread. onCreate sets the
 * interval, registers the receiver and creates the MessageApi before starting the thread.
 * onDestroy unregisters the receiver and sets running to false. Each helper is given this service,
 * so the package-visible fields are state it shares with them.
 */
package com.youku.paike.pull;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.youku.paike.Jumper;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

public class PullService extends Service {
	public static final String ACTION = PullService.class.getName();
	/**
	 * Starts true and is set false in onDestroy; classes in this package can read it.
	 */
	boolean running = true;
	MessageApi api;
	Handler handler;
	int retryCount = 0;
	private final int serviceId = 99;

	/**
	 * Defaults to 30, and onCreate replaces it with the stored remind mode when that value is
	 * positive; 0 and -1 keep 30.
	 */
	private int interval = 30;
	
	public final int getInterval() {
		return interval;
	}

	public final void setInterval(int interval) {
		this.interval = interval;
	}

	NotificationManager notificationManager;
	private BroadcastReceiver receiver;
	
	public PullService() {
		handler = new PullHandler(this);
	}

	/**
	 * Posts under id 101 with an intent carrying msg_type 1 and no body text; a newer notice
	 * replaces the one already shown.
	 */
	void showNotice(String title) {
		Notification notification = new Notification();
		notification.icon = R.drawable.icon_top;
		notification.when = System.currentTimeMillis();
		notification.tickerText = getString(R.string.message_ticker);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(this, Jumper.class);
		intent.putExtra("msg_type", 1);
		// 以时间戳作 action，使每个 Intent 互不相同
		intent.setAction(String.valueOf(System.currentTimeMillis()));
		setEventInfo(notification, title, null,
				PendingIntent.getActivity(this, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		notificationManager.notify(101, notification);
	}

	/**
	 * Posts under id 201 with msg_type 2 and the content as msg_content. showLinkMessage uses the
	 * same id and request code, so each replaces the other's notification.
	 */
	void showMessage(String title, String content) {
		Notification notification = new Notification();
		notification.icon = R.drawable.icon_top;
		notification.when = System.currentTimeMillis();
		notification.tickerText = getString(R.string.message_ticker);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(this, Jumper.class);
		intent.putExtra("msg_type", 2);
		intent.putExtra("msg_content", content);
		// A distinct action keeps each PendingIntent separate. Request code 201 is reused, and
		// without it FLAG_UPDATE_CURRENT would overwrite the extras of the earlier intent.
		intent.setAction(String.valueOf(System.currentTimeMillis()));
		setEventInfo(notification, title, content,
				PendingIntent.getActivity(this, 201, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		notificationManager.notify(201, notification);
	}

	/**
	 * Like showMessage, but it also puts the link type, link content and mid into the intent that
	 * Jumper receives.
	 */
	void showLinkMessage(String title, String content, int linkType, String linkContent, String linkMid) {
		Notification notification = new Notification();
		notification.icon = R.drawable.icon_top;
		notification.when = System.currentTimeMillis();
		notification.tickerText = getString(R.string.message_ticker);
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(this, Jumper.class);
		intent.putExtra("msg_type", 2);
		intent.putExtra("msg_content", content);
		intent.putExtra("msg_link_type", linkType);
		intent.putExtra("msg_link_content", linkContent);
		intent.putExtra("msg_link_mid", linkMid);
		intent.setAction(String.valueOf(System.currentTimeMillis()));
		setEventInfo(notification, title, content,
				PendingIntent.getActivity(this, 201, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		notificationManager.notify(201, notification);
	}
	
	// Notification.setLatestEventInfo is gone from the platform: title, text and tap intent are
	// set the way it set them.
	private static void setEventInfo(Notification notification, String title, String content, PendingIntent intent) {
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, content);
		notification.contentIntent = intent;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service can only be started and stopped.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// The stored remind mode is reused as the interval; only positive values replace the
		// default.
		int remindMinutes = AppPrefs.getMessageRemindModeState();
		if(remindMinutes > 0){
			interval = remindMinutes;
		}

		IntentFilter filter = new IntentFilter(ACTION);
		receiver = new PullReceiver(this);
		registerReceiver(receiver, filter);

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		api = new MessageApi(this);

		// Started last, so the loop thread sees api, receiver and notificationManager already set.
		new Thread(new PullLoop(this)).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if(receiver != null) {
			unregisterReceiver(receiver);
		}
		
		// Nothing here interrupts the loop thread; clearing running is the only stop step this
		// method takes.
		running = false;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
}
