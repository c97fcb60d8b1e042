/*
 * Formats the picked time as zero-padded hours and minutes and always writes it to
 * activity.endTimeText; e.g. 7 and 5 become "07:05", while 13 and 30 give "13:30".
 */
package com.youku.paike;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
		final Activity_More_Message activity;

		TimeSetListener(Activity_More_Message activity) {
			this.activity = activity;
		}

		@Override
		public final void onTimeSet(TimePicker view, int hourOfDay,
				int minuteOfHour) {
			String timeText = (hourOfDay > 9 ? hourOfDay : "0" + hourOfDay)
					+ ":" + (minuteOfHour > 9 ? minuteOfHour : "0" + minuteOfHour);
			activity.endTimeText.setText(timeText);
		}
	}
