package com.youku.uplayer.util;

import android.widget.TextView;

import java.util.Calendar;

/**
 * Stand-in for the player library's TimeFormat, which can't be had: writes play times
 * ("mm:ss", "h:mm:ss" from an hour on) and the clock into the player's text views.
 */
public class TimeFormat {

	public static String format(long millis) {
		long seconds = millis < 0 ? 0 : millis / 1000;
		long hours = seconds / 3600;
		long minutes = seconds / 60 % 60;
		String text = twoDigits(minutes) + ":" + twoDigits(seconds % 60);
		return hours > 0 ? hours + ":" + text : text;
	}

	private static String twoDigits(long value) {
		return value < 10 ? "0" + value : "" + value;
	}

	public static void setElapsedText(long millis, TextView view) {
		if (view != null) {
			view.setText(format(millis));
		}
	}

	public static void setDurationText(long millis, TextView view) {
		if (view != null) {
			view.setText(format(millis));
		}
	}

	public static void setClock(TextView hourView, TextView minuteView) {
		Calendar now = Calendar.getInstance();
		if (hourView != null) {
			hourView.setText(twoDigits(now.get(Calendar.HOUR_OF_DAY)));
		}
		if (minuteView != null) {
			minuteView.setText(twoDigits(now.get(Calendar.MINUTE)));
		}
	}
}
