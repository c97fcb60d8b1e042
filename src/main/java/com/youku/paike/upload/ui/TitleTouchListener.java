/*
 * Touch handler for the title field, active only while no suggestion popup is showing. A press
 * with text present shows matching past titles, and a drag hides the soft keyboard.
 */
package com.youku.paike.upload.ui;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

final class TitleTouchListener implements View.OnTouchListener {
    final ActivityUpload activity;

    TitleTouchListener(ActivityUpload activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!this.activity.titleInput.isPopupShowing()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                String text = this.activity.titleInput.getText().toString();
                if (text != null && !"".equals(text)) {
                    List sug = this.activity.queryTitleSuggestions(text);
                    if (sug != null && sug.size() > 0) {
                        ActivityUpload.showTitleSuggestions(this.activity, sug);
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                ActivityUpload.hideSoftInput(this.activity);
            }
        }
        // Returning false means the touch is not consumed, so the field still gets its normal
        // touch handling.
        return false;
    }
}
