/*
 * Toggles the soft keyboard through CommonUtil, but only while the activity's alive flag is true;
 * otherwise run does nothing.
 */
package com.youku.paike;

import com.youku.paike.util.CommonUtil;

final class ShowAnimRunnable implements Runnable {
    final Activity_Rerweet activity;

    ShowAnimRunnable(Activity_Rerweet activity) {
        this.activity = activity;
    }

    public final void run() {
        if (this.activity.alive) {
            CommonUtil.toggleKeyboard(this.activity);
        }
    }
}
