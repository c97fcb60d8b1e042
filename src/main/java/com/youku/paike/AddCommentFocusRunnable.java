/*
 * Runnable that, if Activity_Addcomment is still active, toggles the soft keyboard through
 * CommonUtil and focuses contentEdit, otherwise doing nothing.
 */
package com.youku.paike;

import com.youku.paike.util.CommonUtil;

final class AddCommentFocusRunnable implements Runnable {
    final Activity_Addcomment activity;

    AddCommentFocusRunnable(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void run() {
        if (this.activity.isActive) {
            CommonUtil.toggleKeyboard(this.activity);
            this.activity.contentEdit.requestFocus();
            // replyMode 3 moves the cursor to the end of the current text, so typing continues
            // after it; any other mode starts at position 0.
            if (this.activity.replyMode == 3) {
                this.activity.contentEdit.setSelection(this.activity.contentEdit.getText().toString().length());
            } else {
                this.activity.contentEdit.setSelection(0);
            }
        }
    }
}
