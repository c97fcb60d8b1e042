/*
 * Keeps notice counters as integer preferences, read and written through AppPrefs under fixed
 * keys.
 */
package com.youku.paike.pull;

import com.youku.paike.prefs.AppPrefs;

public final class NoticeCounters {
	public static int getAtCounter() {
		return AppPrefs.getIntPref("at_counter");
	}

	public static void setAtCounter(int count) {
		AppPrefs.setIntPref("at_counter", count);
	}

	public static int getCommentCounter() {
		return AppPrefs.getIntPref("comment_counter");
	}

	public static void setCommentCounter(int count) {
		AppPrefs.setIntPref("comment_counter", count);
	}

	public static int getNotifiCounter() {
		return AppPrefs.getIntPref("notifi_counter");
	}

	public static void setNotifiCounter(int count) {
		AppPrefs.setIntPref("notifi_counter", count);
	}

	/**
	 * Sums the at, comment and notification counters; the focus counter is stored but is not part
	 * of this total.
	 */
	public static int getTotalCounter() {
		return getAtCounter() + getCommentCounter() + getNotifiCounter();
	}

	public static void setFocusCounter(int count) {
		AppPrefs.setIntPref("focus_counter", count);
	}
}
