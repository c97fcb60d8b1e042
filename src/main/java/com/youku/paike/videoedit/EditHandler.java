/*
 * Applies editor UI changes on the handler's thread. Background tasks and touch listeners post a
 * bare message code, and the switch turns it into a view update on the shared activity.
 */
package com.youku.paike.videoedit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Dispatches editor UI updates by message code.
 * 
 */
final class EditHandler extends Handler {

    final ActivityVideoEdit activity;

    EditHandler(ActivityVideoEdit editActivity) {
        activity = editActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Codes: 0 calls previewStart, 1 refreshes the seek bar, 2 shows and 4 hides the play
        // button, and 3 re-enables the submit button; other codes are ignored.
        switch (msg.what) {
            case 0:
                ActivityVideoEdit.previewStart(activity);
                break;
            case 1:
                activity.updateSeekBar();
                break;
            case 2:
                activity.playButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                activity.submitButton.setClickable(true);
                break;
            case 4:
                activity.playButton.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

    }
}
