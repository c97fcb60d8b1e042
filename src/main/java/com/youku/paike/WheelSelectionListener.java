/*
 * Refills the second wheel whenever the first wheel's selection changes. values holds one array
 * per first-wheel entry, so selecting entry 2 shows values[2] and moves the second wheel back to
 * its first item.
 */
package com.youku.paike;

import com.youku.paike.widget.StringWheelAdapter;
import com.youku.paike.widget.OnWheelSelectedListener;
import com.youku.paike.widget.WheelView;

final class WheelSelectionListener implements OnWheelSelectedListener {
    final Activity_Space_EditInfo activity;
    final WheelView wheel;
    final String[][] values;

    WheelSelectionListener(Activity_Space_EditInfo activity, WheelView wheel, String[][] values) {
        this.activity = activity;
        this.wheel = wheel;
        this.values = values;
    }

    @Override
    public final void onSelected(int index) {
        wheel.setAdapter(new StringWheelAdapter(values[index], (byte) 0));
        wheel.setCurrentItem(0);
    }
}
