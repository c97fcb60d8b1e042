/*
 * Shared helpers for the airport screens: a logger that writes only while debug is true, and a day
 * check based on the local clock hour.
 */
package com.youku.paike.airport;

import android.util.Log;

import java.util.Calendar;

/**
 * 机场功能公用类
 */
public final class AirportUtil {

	/** 调试日志开关 **/
	public static boolean debug = false;

	/**
	 * 自定义的日志输出
	 * 
	 * @param msg
	 *            输出信息
	 */
	public static void log(String msg) {
		if (debug) {
			Log.i("Alex", msg);
		}
	}
	
	public static boolean isDaytime() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hours 8 through 19 count as day, so 20:00 to 07:59 returns false.
		if ((hour>=8) && (hour<20) ) {
			return true;
		}

		return false;
	}
}
