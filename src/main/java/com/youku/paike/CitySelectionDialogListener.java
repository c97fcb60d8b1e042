/*
 * Applies the choice from a two-wheel province and city dialog when its button is pressed. The
 * first wheel's text and index become the province. The second wheel's text becomes activity.city.
 * Both indexes are also stored in static fields of Activity_Space_EditInfo, so they outlive this
 * activity instance.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.youku.paike.widget.WheelView;

final class CitySelectionDialogListener implements DialogInterface.OnClickListener {
    final Activity_Space_EditInfo activity;
    final WheelView firstWheel;
    final WheelView secondWheel;

    CitySelectionDialogListener(Activity_Space_EditInfo activity, WheelView firstWheel, WheelView secondWheel) {
        this.activity = activity;
        this.firstWheel = firstWheel;
        this.secondWheel = secondWheel;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String displayText = firstWheel.getAdapter().getItem(firstWheel.getCurrentItem());
        activity.city = secondWheel.getAdapter().getItem(secondWheel.getCurrentItem());
        dialog.dismiss();
        Activity_Space_EditInfo.selectedProvince = firstWheel
                .getCurrentItem();
        activity.provinceIndex = Activity_Space_EditInfo.selectedProvince;
        Activity_Space_EditInfo.selectedCity = secondWheel
                .getCurrentItem();
        // An empty city leaves only the province text; otherwise "A" and "B" become "A B".
        if (!TextUtils.isEmpty(activity.city)) {
            displayText = displayText + " " + activity.city;
        }
        activity.provinceText.setText(displayText);
        // A label longer than 12 characters hides changeProvince, so a 13-character label makes it
        // invisible.
        if (displayText.length() > 12) {
            activity.changeProvince.setVisibility(View.INVISIBLE);
        } else {
            activity.changeProvince.setVisibility(View.VISIBLE);
        }
    }
}
