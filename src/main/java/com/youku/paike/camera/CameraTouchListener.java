/*
 * Interprets touches on the camera preview as three gestures: a two-finger pinch for zoom, a
 * one-finger horizontal swipe for switching filters, and a tap to focus. It keeps the gesture
 * state in the activity's touchDistance, touchHandled and touchDownX fields, which carry over from
 * one touch event to the next. Pinch zoom works on API 14 and later, and below that only while not
 * recording. Swipes only switch filters while not recording. Tap-to-focus is only for the back
 * camera while previewing.
 */
package com.youku.paike.camera;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.youku.paike.Youku;

final class CameraTouchListener implements View.OnTouchListener {

	final ActivityCamera camera;

	CameraTouchListener(ActivityCamera cam) {
		camera = cam;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {

		final int action = e.getAction();
		// Equivalent to: API 14 or later, or not recording.
		if(Youku.sdkVersion >= 14 || (Youku.sdkVersion < 14 && !camera.recording)) {
		    if(action == MotionEvent.ACTION_DOWN) {
				// A new gesture clears the pinch baseline and the multi-finger marker.
				camera.touchDistance = 0;
				camera.touchHandled = false;
			}

			// 单指抬起，显示缩放条
			if(MotionEvent.ACTION_UP == action && camera.seekbarLayout.getVisibility() == View.INVISIBLE) {
				camera.seekbarLayout.setVisibility(View.VISIBLE);
				camera.seekbarLayout.startAnimation(camera.fadeInAnimation);
			}

			// 两指，缩放
			if(MotionEvent.ACTION_MOVE == action && e.getPointerCount() == 2) {

				if(camera.seekbarLayout.getVisibility() == View.VISIBLE) camera.seekbarLayout.setVisibility(View.INVISIBLE);

				// 获得两个点间距
				float x = e.getX(0) - e.getX(1);
				float y = e.getY(0) - e.getY(1);
				float dist = (float) Math.sqrt(x * x + y * y);

				// 如果第一次的缩放比例为0
				if(camera.touchDistance == 0) {
				    camera.touchDistance = dist;
				} else {
				    // 如果新的间距与原来的间距相差超过10
				    if(dist - camera.touchDistance >= 10 || (dist - camera.touchDistance <= -10)) {

					    // 计算新的缩放比例
					    float size = dist / camera.touchDistance;
					    if(size > 1) camera.zoomIn();

					    if(size < 1) camera.zoomOut();

					    camera.touchDistance = 0;
				    }
				}
				// The two-finger move is consumed here, so the swipe and focus code below never
				// sees it.
				return true;
			}

		}

        // Once a second finger touches, the gesture is marked as multi-finger, so lifting the last
        // finger does not switch filters.
        if(action == MotionEvent.ACTION_POINTER_2_DOWN || action == MotionEvent.ACTION_POINTER_2_UP) {
            camera.touchHandled = true;
        }

        if(!camera.recording) {

            // 单指，滑动切换滤镜
            if(e.getPointerCount() == 1) {

                // Touch down
                if (action == MotionEvent.ACTION_DOWN) {
                    camera.touchDownX = e.getX();
                } else if (action == MotionEvent.ACTION_UP) {
                    if (!camera.touchHandled) {
                        final float dist = e.getX() - camera.touchDownX;
                        // A swipe must cover more than 50 px. A leftward swipe (negative distance)
                        // passes true.
                        if (Math.abs(dist) > 50) {
                            ActivityCamera.switchFilter(camera, dist < 0);
                        }
                    }
                }
            }
        }

        //======================================= 对焦模块 =======================================//
		if (!camera.frontCamera && camera.previewing) {

            // No tap-focus while autofocus is running, the camera is null, or continuous-video
            // focus is supported; the event is still consumed.
            if(camera.autoFocusing || camera.camera == null || camera.cameraController.isContinuousVideoSupported()) {
                return true;
			}

			// Touch down
			if (action == MotionEvent.ACTION_DOWN) {

                camera.touchDistance = 0;
				camera.touchDownX = e.getX();

				// Below API 14 the focus call gets no area and is skipped while recording.
				if (Youku.sdkVersion < 14) {
					if(!camera.recording) ActivityCamera.focusOnArea(camera, null);
				} else {

					final float x = e.getX();
					final float y = e.getY();
					final int targetSize = camera.autofocusImage.getMeasuredWidth();
					final int _targetSize = camera.autofocusImage.getMeasuredHeight();

					final int previewWidth = camera.camcorderView.getMeasuredWidth();
					final int previewHeight = camera.camcorderView.getMeasuredHeight();
					// The focus box has autofocusImage's size, is centred on the touch, and is
					// clamped inside the preview. Example: a 100 px box touched at x=460 in a 480
					// px preview gives right=510, so left becomes 380. Touched at x=10 it gives
					// left=-40, which becomes 0.
					int left = (int) (x - targetSize / 2);
					int top = (int) (y - _targetSize / 2);
					int right = (int) (x + targetSize / 2);
					int bottom = (int) (y + _targetSize / 2);
					// 对焦区域不超过预览区域边界
					if (left < 0) {
						left = 0;
					}
					if (top < 0) {
						top = 0;
					}
					if (right > previewWidth) {
						left = previewWidth - targetSize;
					}
					if (bottom > previewHeight) {
						top = previewHeight - _targetSize;
					}

					// The rect is built from left and top plus the box size, so it keeps the full
					// size after clamping.
					Rect targetRect = new Rect(left, top, left + targetSize,
							top + _targetSize);
					ActivityCamera.focusOnArea(camera, targetRect);
				}

				return true;
			}

			// Events other than down on the back camera during preview are not consumed.
			return false;
		}

		return true;
	}
}
