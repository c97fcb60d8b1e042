/*
 * Handler bound to the activity that overrides no method, so any message sent to it is handled by
 * the base Handler.
 */
package com.youku.paike;

import android.os.Handler;

final class ReweetHandler extends Handler {
    final Activity_Rerweet activity;

    ReweetHandler(Activity_Rerweet activity) {
        this.activity = activity;
    }
}
