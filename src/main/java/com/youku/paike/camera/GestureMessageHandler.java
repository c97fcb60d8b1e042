/*
 * Runs the UI side of hands-free shooting in a start phase (100, 103, 104) and an end phase (200,
 * 203, 204). 100 and 200 show the hand rect that was found and begin waiting for the sign. 103 and
 * 203 mean the sign was seen and lead to a record button click with gestureRecordTag, through a
 * countdown for 103. 104 and 204 are timeouts: they clear the stored rects, reset RenderEngine and
 * restart the rect search of the same phase.
 */
package com.youku.paike.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.renderengine.GestureRect;
import com.youku.paike.renderengine.RenderEngine;

/**
 * 隔空拍消息处理
 */
final class GestureMessageHandler extends Handler {
    final ActivityCamera activity;

    GestureMessageHandler(ActivityCamera activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        
        switch (msg.what) {
            // Sent only after the poller saw gesturePoints non-empty, so get(0) uses the first
            // stable rect.
            case 100:
                activity.soundPlayer.playSound("sound_success");
                ActivityCamera.showGestureRect(activity, (GestureRect) activity.gesturePoints.get(0), activity.gestureBox);
                ActivityCamera.startGestureDetection(activity);
                break;

            case 103:
                activity.soundPlayer.playSound("sound_success");
                activity.hideGestureBox();
                // Tip code 1 goes with the success sound in this handler, and 2 with the failure
                // sound.
                activity.showGestureTip(1, this.activity.recording);
                activity.scheduleGestureTipHide(1000L);
                // Recording begins only after the countdown ends. gestureHelpButton stays hidden
                // meanwhile.
                ActivityCamera.startCountDown(activity, new GestureRecordCallback(this));
                activity.gestureHelpButton.setVisibility(View.INVISIBLE);
                break; 

            // Same as 100, but for the end phase; gestureFrames holds a rect because
            // EndHandRectPollRunnable posts 200 only after seeing one.
            case 200:
                activity.soundPlayer.playSound("sound_success");
                ActivityCamera.showGestureRect(this.activity, (GestureRect) this.activity.gestureFrames.get(0), this.activity.gestureBox);
                ActivityCamera.startFistDetection(activity);
                break;
            case 203:
                activity.soundPlayer.playSound("sound_success");
                activity.hideGestureBox();
                activity.showGestureTip(1, this.activity.recording);
                activity.scheduleGestureTipHide(-1L);
                // Gesture mode is turned off before the tagged click, which
                // RecordButtonClickListener turns into a start or end mark depending on recording.
                activity.setGestureMode(false);
                activity.resetRecordingState();
                activity.recordButton.setTag("gestureRecordTag");
                activity.recordButton.performClick();
                break;
            case 204:
                activity.soundPlayer.playSound("sound_failure");
                activity.hideGestureBox();
                activity.showGestureTip(2, this.activity.recording);
                activity.scheduleGestureTipHide(2000L);
                // The stale rects are dropped before startPending restarts the end-phase search.
                activity.gestureFrames.clear();
                RenderEngine.resetGlobalVar();
                ActivityCamera.startPending(activity);
                break;
            case 104:
                activity.soundPlayer.playSound("sound_failure");
                activity.hideGestureBox();
                activity.showGestureTip(2, this.activity.recording);
                activity.scheduleGestureTipHide(2000L);
                // As in 204, but it clears gesturePoints and restarts the start-phase search
                // through startTimer.
                activity.gesturePoints.clear();
                RenderEngine.resetGlobalVar();
                ActivityCamera.startTimer(activity);
                break;
            // Any other what value is ignored.
            default:
                return;
        }
    }
}
