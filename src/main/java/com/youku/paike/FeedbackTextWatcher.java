/*
 * Keeps the feedback box to 500 characters and shows how many remain. onTextChanged records the
 * latest text. afterTextChanged updates the counter, then cuts characters at the cursor when that
 * recorded text is longer than 500.
 */
package com.youku.paike;

import android.text.Editable;
import android.text.TextWatcher;

final class FeedbackTextWatcher implements TextWatcher {
    private int          selectionStart;
    private int          selectionEnd;
    private CharSequence lastText;
    final Activity_More_Feedback activity;

    FeedbackTextWatcher(Activity_More_Feedback activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Computed before any cut. For example, 480 characters shows 20.
        int current = 500 - s.length();
        activity.remainText.setText(current + "");
        selectionStart = activity.feedbackEdit.getSelectionStart();
        selectionEnd = activity.feedbackEdit.getSelectionEnd();
        if (lastText.length() > 500) {
            // Deletes from one before the selection start to the selection end, which is the
            // character just typed plus any selected span. setText then runs this watcher again
            // with the shorter text.
            s.delete(selectionStart - 1, selectionEnd);
            int nextCursorIndex = selectionEnd;
            activity.feedbackEdit.setText(s);
            activity.feedbackEdit.setSelection(nextCursorIndex);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }
}
