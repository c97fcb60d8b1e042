/*
 * Answers connectivity questions from the system's ConnectivityManager and TelephonyManager. Each
 * call reads fresh state with no caching, and a missing service gives false or "".
 */
package com.youku.paike.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.youku.paike.Youku;

/**
 * Network state. The no-argument check reads the flag Youku keeps current; the others ask the
 * system.
 */
public class NetworkUtil {

	public static boolean isNetworkAvailable() {
		return Youku.isNetworkAvailable();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		// An active network that is still connecting, not yet connected, counts as unavailable.
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		// Only a connected Wi-Fi network that is also the active one counts; mobile data gives
		// false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifiNetwork(Context context) {
		// This gives the same answer as isWifiConnected.
		return isWifiConnected(context);
	}

	/** The mobile operator's name, "" when there is none. */
	public static String getIsp(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String name = tm == null ? null : tm.getNetworkOperatorName();
		return name == null ? "" : name;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result is null when the service is missing or no network is active, and callers
		// treat null as offline.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
