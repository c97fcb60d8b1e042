/*
 * Opens or closes the filter panel when tapped, but only while previewing. Opening hides the zoom
 * seek bar, slides the panel in, and enlarges the selected filter tile. Closing shows the seek bar
 * if zoom is available, slides the panel out, and returns the tile to normal size. Both directions
 * need non-null zoom labels to move the panel, so without camera parameters the panel never opens.
 */
package com.youku.paike.camera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class PanelToggleListener implements View.OnClickListener {

    final ActivityCamera camera;

    PanelToggleListener(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final void onClick(View v) {

        // Taps while not previewing do nothing.
        if (camera.previewing) {

            // 在滤镜视图处于哪个状态
            // Filter view is in visible?
            if (camera.filterScrollView.getVisibility() == View.INVISIBLE) {

                // Reset timer
                camera.resetTimerState();

                // 伸缩条隐藏
                camera.seekbarLayout.setVisibility(View.GONE);

                // Has zoom levels?
                if (camera.cameraController.getZoomLabels() != null) {

                    // 显示滤镜视图，动画效果
                    camera.filterScrollView.setVisibility(View.VISIBLE);
                    // The panel is made visible before its slide-in starts. The selected tile is
                    // scaled to 1.1 with a rotation matching toAngle.
                    camera.filterScrollView.startAnimation(camera.pushRightInAnimation);
                    if (camera.selectedFilterView != null) {

                        // 缩放动画效果
                        Animation scaleAnim = ActivityCamera.buildScaleAnimation(camera, 1.1f, 1.1f);

                        // 旋转动画效果
                        Animation rotateAnim = camera.createCenterRotateAnimation(camera.toAngle, camera.toAngle);

                        // 给混合动画添加动画
                        AnimationSet animSet = ActivityCamera.buildAnimationSet(camera, scaleAnim, rotateAnim);

                        // 开始动画
                        camera.selectedFilterView.startAnimation(animSet);
                    }

                    ActivityCamera.ignoreEvent();
                }

            }

            // 滤镜视图正显示
            else {

                // 如果camera支持缩放，缩放显示，动画效果
                if(camera.cameraController.isZoomSupported() && camera.cameraController.getMaxZoom() > 0) {
                    // The seek bar returns only if zoom is supported and maxZoom is above 0;
                    // otherwise it is removed from layout.
                    camera.seekbarLayout.startAnimation(camera.fadeInAnimation);
                    camera.seekbarLayout.setVisibility(View.VISIBLE);
                } else {
                    camera.seekbarLayout.setVisibility(View.GONE);
                }

                // 有变焦级别的数字
                // Has zoom levels?
                if (camera.cameraController.getZoomLabels() != null) {

                    // 滤镜视图，动画效果，隐藏
                    camera.filterScrollView.startAnimation(camera.pushLeftOutAnimation);
                    // The slide-out starts and the panel is hidden at once; a view's animation
                    // still draws while it runs.
                    camera.filterScrollView.setVisibility(View.INVISIBLE);

                }

                // The selected tile goes back to scale 1.0 with no rotation animation.
                if (camera.selectedFilterView != null) {

                    // 缩放动画效果
                    Animation scaleAnim = ActivityCamera.buildScaleAnimation(camera, 1.0f, 1.0f);

                    // 开始动画
                    camera.selectedFilterView.startAnimation(scaleAnim);

                }
            }
        }
    }
}
