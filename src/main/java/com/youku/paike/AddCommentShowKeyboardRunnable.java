/*
 * When run, toggles the soft keyboard through CommonUtil only if Activity_Addcomment is still
 * active, so running it after that does nothing.
 */
package com.youku.paike;

import com.youku.paike.util.CommonUtil;

final class AddCommentShowKeyboardRunnable implements Runnable {
    final Activity_Addcomment activity;

    AddCommentShowKeyboardRunnable(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void run() {
        if (this.activity.isActive) {
            CommonUtil.toggleKeyboard(this.activity);
        }
    }
}
