/*
 * Finishes the start phase once the countdown ends. Unless countDownStopped is set, it clicks the
 * record button as a gesture click, then resets RenderEngine and starts the end-phase search.
 */
package com.youku.paike.camera;

import com.youku.paike.renderengine.RenderEngine;

final class GestureRecordCallback implements DoneCallback {
    final GestureMessageHandler parent;

    GestureRecordCallback(GestureMessageHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onDone() {
        if(!this.parent.activity.countDownStopped) {
            // The button is disabled around performClick, which still calls its listener, and is
            // enabled again right after.
            this.parent.activity.recordButton.setEnabled(false);
            this.parent.activity.recordButton.setTag("gestureRecordTag");
            this.parent.activity.recordButton.performClick();
            this.parent.activity.recordButton.setEnabled(true);
            RenderEngine.resetGlobalVar();
            ActivityCamera.startPending(this.parent.activity);
        }
    }
}
