/*
 * Turns drags on the seek bar into a clip range. The layout's left and right padding frame the
 * selected strip, and their pixel values become startTime and endTime on the activity. A press
 * picks the left grip, the right grip or the whole strip. Moves adjust the padding within span
 * limits and post preview messages, and a release records the grip in seekStep.
 */
package com.youku.paike.videoedit;

import android.view.MotionEvent;
import android.view.View;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

/**
 * Handle the seek bar operation: moving the seek bar to clip the video.
 * 
 */
final class SeekBarTouchListener implements View.OnTouchListener {

    final ActivityVideoEdit activity;

    SeekBarTouchListener(ActivityVideoEdit inActivity) {
        activity = inActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final int totalLength = activity.seekBarLayout.getWidth();
        int imageLength = activity.seekBarImage.getWidth();
        float eventPos = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.isClipped = true;
                activity.videoView.setBackgroundDrawable(null);
                activity.seekBarImage.setBackgroundResource(R.drawable.seekbar);
                activity.playButton.setVisibility(View.INVISIBLE);
                // Lazily compute the widest and narrowest allowed selection in pixels.
                if (activity.selectedStartIndex < 0) {
                    // Maximum span in pixels: for a 600000 ms video with endTime 360000 on a 600
                    // px bar, endstart is 240 and selectedStartIndex is 360. Videos of 360000 ms
                    // or less may use the full width.
                    int endstart = (int) (totalLength - totalLength * (activity.endTime * 100 / activity.duration) / 100);
                    activity.selectedStartIndex = activity.duration > 360000L ? totalLength
                            - (endstart > totalLength - activity.seekBarEndPadding ? totalLength
                                    - activity.seekBarEndPadding : endstart)
                            : totalLength;
                    // Minimum span in pixels, roughly five seconds of video: 5000000/600000
                    // truncates to 8, so a 600 px bar gives 4 px.
                    activity.selectedEndIndex = (int) (totalLength * (5000000 / activity.duration) / 1000);
                }
                // Snapshot of the press position and both paddings; every move is measured from
                // these, not from the previous move.
                activity.progressRatio = eventPos;
                activity.seekPosition = activity.seekBarLayout.getPaddingLeft();
                activity.lastPosition = activity.seekBarLayout.getPaddingRight();

                // Left grip: the press must be within half a grip width of the strip's left edge
                // and in the strip's left half. With paddingLeft 100 and seekBarWidth 40, x must
                // lie between 80 and 120. If neither grip test passes, playbackRate keeps the 1
                // from the last release, and the whole strip is dragged.
                if (eventPos > activity.seekBarLayout.getPaddingLeft() - activity.seekBarWidth / 2
                        && eventPos < activity.seekBarLayout.getPaddingLeft() + activity.seekBarWidth / 2
                        && eventPos <= activity.seekBarLayout.getPaddingLeft() + imageLength / 2) {
                    activity.playbackRate = 0;
                }
                if (eventPos > activity.seekBarLayout.getPaddingLeft() + imageLength - activity.seekBarWidth / 2
                        && eventPos < activity.seekBarLayout.getPaddingLeft() + imageLength + activity.seekBarWidth / 2
                        && eventPos > activity.seekBarLayout.getPaddingLeft() + imageLength / 2) {
                    activity.playbackRate = 2;
                }
                break;
            case MotionEvent.ACTION_UP:
                StatsTracker.getInstance();
                com.umeng.analytics.MobclickAgent.onEvent(activity, "VideoEditPage", "视频剪辑拖动栏点击数");
                // seekStep tells the play handlers which grip was released; playbackRate then
                // returns to 1 for the next press.
                activity.seekStep = activity.playbackRate;
                activity.playbackRate = 1;
                if (activity.seekBarLayout.getPaddingLeft() == 0 && activity.seekBarLayout.getPaddingRight() == 0) {
                    activity.isClipped = false;
                    activity.seekBarImage.setBackgroundResource(R.drawable.seekbar_default);
                } else {
                    activity.isClipped = true;
                    activity.seekBarImage.setBackgroundResource(R.drawable.seekbar);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // progressDelta is positive when the finger moves left; the two derived paddings
                // shift both strip edges by the same distance as the finger.
                int progressDelta = (int) (activity.progressRatio - eventPos);
                int playbackLeftDelta = activity.seekPosition - progressDelta;
                int playbackRightDelta = activity.lastPosition + progressDelta;
                // The left grip moves only while the finger stays a third of a grip width left of
                // the right edge, which keeps the grips apart.
                if (activity.playbackRate == 0
                        && eventPos > 0
                        && eventPos < totalLength - activity.seekBarLayout.getPaddingRight() - activity.seekBarWidth / 3) {

                    // Keep the selection between the narrowest and widest allowed span.
                    int leftPosition = playbackLeftDelta < (totalLength - activity.selectedStartIndex - activity.seekBarLayout
                            .getPaddingRight()) ? totalLength - activity.selectedStartIndex - activity.seekBarLayout.getPaddingRight() : (int) eventPos;
                    // Next comes the minimum span: if the new left padding leaves fewer pixels
                    // than selectedEndIndex, it is pulled back to leave exactly that many.
                    leftPosition = totalLength - playbackLeftDelta - activity.seekBarLayout.getPaddingRight() < activity.selectedEndIndex ? totalLength
                            - activity.selectedEndIndex - activity.seekBarLayout.getPaddingRight()
                            : leftPosition;
                    leftPosition = leftPosition < 0 ? 0 : leftPosition;
                    activity.seekBarLayout.setPadding(leftPosition, 0, activity.seekBarLayout.getPaddingRight(), 0);
                    // Times are derived from the padding as per-mille of the width: left padding
                    // 150 on a 600 px bar gives 250, so a 600000 ms video starts at 150000 ms.
                    activity.startTime = activity.duration * (activity.seekBarLayout.getPaddingLeft() * 1000 / totalLength) / 1000L;
                    activity.progressHandler.sendEmptyMessage(0);
                }

                if (activity.playbackRate == 1) {
                    // If the shift would push an edge past the bar, the strip is pinned to that
                    // end with its width kept: the near padding becomes 0 and the far one becomes
                    // totalLength minus imageLength.
                    activity.seekBarLayout.setPadding(playbackRightDelta < 0 ? totalLength - imageLength
                            : (playbackLeftDelta > 0 ? playbackLeftDelta : 0), 0,
                            playbackLeftDelta < 0 ? totalLength - imageLength : (playbackRightDelta > 0 ? playbackRightDelta
                                    : 0), 0);
                    activity.startTime = activity.duration * (activity.seekBarLayout.getPaddingLeft() * 1000 / totalLength) / 1000L;
                    activity.endTime = activity.duration * (totalLength - activity.seekBarLayout.getPaddingRight()) * 1000L / totalLength / 1000L;
                    // The range is capped at 360000 ms after startTime; with both paddings at 0 on
                    // a 600000 ms video, endTime drops from 600000 to 360000.
                    activity.endTime = activity.endTime - activity.startTime > 360000L ? activity.startTime + 360000L
                            : activity.endTime;
                    activity.progressHandler.sendEmptyMessage(0);
                }

                // The right grip moves only while the finger is inside the bar and a third of a
                // grip width right of the left edge. Its padding is then clamped to the maximum
                // and minimum spans, measured from the left padding.
                if (activity.playbackRate == 2
                        && eventPos < totalLength
                        && eventPos > activity.seekBarLayout.getPaddingLeft() + activity.seekBarWidth / 3) {

                    // Keep the selection between the narrowest and widest allowed span.
                    int rightPosition = playbackRightDelta <= (totalLength - activity.selectedStartIndex - activity.seekBarLayout
                            .getPaddingLeft()) ? totalLength - activity.selectedStartIndex - activity.seekBarLayout.getPaddingLeft()
                            : (int) (totalLength - eventPos);
                    rightPosition = totalLength - rightPosition - activity.seekBarLayout.getPaddingLeft() < activity.selectedEndIndex ? totalLength
                            - activity.selectedEndIndex - activity.seekBarLayout.getPaddingLeft()
                            : rightPosition;
                    rightPosition = rightPosition < 0 ? 0 : rightPosition;
                    activity.seekBarLayout.setPadding(activity.seekBarLayout.getPaddingLeft(), 0, rightPosition, 0);
                    activity.endTime = activity.duration * (totalLength - activity.seekBarLayout.getPaddingRight()) * 1000L / totalLength / 1000L;
                    activity.endTime = activity.endTime - activity.startTime > 360000L ? activity.startTime + 360000L
                            : activity.endTime;
                    activity.progressHandler.sendEmptyMessage(1);
                }

                if (activity.seekBarLayout.getPaddingLeft() == 0 && activity.seekBarLayout.getPaddingRight() == 0) {
                    activity.isClipped = false;
                    activity.seekBarImage.setBackgroundResource(R.drawable.seekbar_default);
                } else {
                    activity.isClipped = true;
                    activity.seekBarImage.setBackgroundResource(R.drawable.seekbar);
                }

                // Both times are in milliseconds and are divided by 1000 before formatting.
                activity.timeText.setText(CommonUtil.formatDuration(activity.startTime / 1000) + " - "
                        + CommonUtil.formatDuration(activity.endTime / 1000));
                break;
        }
        // Consuming every event, the press included, keeps the rest of the gesture's move and
        // release events coming to this listener.
        return true;
    }

}
