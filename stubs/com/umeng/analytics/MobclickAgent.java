package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's MobclickAgent (the served SDK can't run here): an analytics
 * service is not rebuilt, so each call only writes the event to the log.
 */
public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "event " + eventId + " " + label);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getName());
	}
}
