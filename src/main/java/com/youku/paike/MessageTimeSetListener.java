/*
 * Writes the time picked in a TimePickerDialog into beginTimeText as a zero-padded HH:mm string.
 */
package com.youku.paike;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class MessageTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final Activity_More_Message activity;

    MessageTimeSetListener(Activity_More_Message activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Values up to 9 get a leading zero. For example, 7 h 5 min gives "07:05", and 14 h 30 min
        // gives "14:30".
        activity.beginTimeText.setText((hourOfDay > 9 ? hourOfDay : "0" + hourOfDay) + ":" + (minute > 9 ? minute : "0" + minute));
    }
}
