package com.youku.paike.camera;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.JsonUtils;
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

    /**
     * Codes come from the gesture pollers: 100/200 mean a hand was found, 103/203 a fist was
     * clenched, 104/204 a countdown ran out.
     */
    public final void handleMessage(Message msg) {
        
        switch (msg.what) {
            // Sent only after the poller saw recordHandRects non-empty, so get(0) uses the first
            // stable rect.
            case 100:
                activity.soundPlayer.play("sound_success");
                ActivityCamera.processGestureRecord(activity, (GestureRect) activity.recordHandRects.get(0), activity.frameBuffer);
                ActivityCamera.finishRecordGesture(activity);
                break;

            case 103:
                activity.soundPlayer.play("sound_success");
                activity.hideGestureBox();
                activity.showGestureTip(1, this.activity.isRecording);
                activity.scheduleGestureTipHide(1000L);
                // Recording begins only after the countdown ends. contentView stays hidden
                // meanwhile.
                ActivityCamera.startRecordCountdown(activity, new GestureRecordCallback(this));
                activity.contentView.setVisibility(View.INVISIBLE);
                JsonUtils.logInfo();
                break; 

            case 200:
                activity.soundPlayer.play("sound_success");
                ActivityCamera.processGestureRecord(this.activity, (GestureRect) this.activity.shootHandRects.get(0), this.activity.frameBuffer);
                ActivityCamera.finishShootGesture(activity);
                break;
            case 203:
                activity.soundPlayer.play("sound_success");
                activity.hideGestureBox();
                activity.showGestureTip(1, this.activity.isRecording);
                // With -1 the tip has no timed hide. Gesture mode is left before the tagged click.
                activity.scheduleGestureTipHide(-1L);
                activity.setGestureMode(false);
                activity.resetRecordingState();
                // The tag makes RecordButtonClickListener take the gesture branch; it clears the
                // tag afterwards.
                activity.gestureRecordButton.setTag("gestureRecordTag");
                activity.gestureRecordButton.performClick();
                break;
            // On timeout the rect list is cleared so the poller does not fire again on stale
            // rects, then detection restarts.
            case 204:
                activity.soundPlayer.play("sound_failure");
                activity.hideGestureBox();
                activity.showGestureTip(2, this.activity.isRecording);
                activity.scheduleGestureTipHide(2000L);
                activity.shootHandRects.clear();
                RenderEngine.resetGlobalVar();
                ActivityCamera.restartShootGesture(activity);
                break;
            case 104:
                activity.soundPlayer.play("sound_failure");
                activity.hideGestureBox();
                activity.showGestureTip(2, this.activity.isRecording);
                activity.scheduleGestureTipHide(2000L);
                activity.recordHandRects.clear();
                RenderEngine.resetGlobalVar();
                ActivityCamera.restartRecordGesture(activity);
                break;
            // Unknown codes are ignored.
            default:
                return;
        }
    }
}
