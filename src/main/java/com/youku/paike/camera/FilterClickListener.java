package com.youku.paike.camera;

import android.hardware.Camera;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.TextView;

import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

/**
 * Applies the filter named by the clicked view's tag and moves the highlight from the old item to
 * the new one.
 */
final class FilterClickListener implements View.OnClickListener {

    final ActivityCamera camera;

    FilterClickListener(ActivityCamera cam) {
        camera = cam;
    }

    @Override
    public final void onClick(View v) {

        // Reset timer
        camera.resetTimerState();

        // Get index
        final String index = "" + v.getTag();

        // Get effect and change status
        final FilterEffect filterEffect = (FilterEffect)camera.filterEffects.get(index);
        // The tag string is the filterEffects key and is also passed to setPreviewMode as an int. With
        // no matching effect, the tag itself is shown as the name.
        final Camera.Parameters params = camera.camera.getParameters();

        // Check effect exists
        String effectName = (filterEffect != null) ? filterEffect.getName() : index;
        camera.filterEffect = index;
        camera.camcorderView.setPreviewMode(Integer.valueOf(index).intValue());

        // Unchanged parameters are written back. If that throws, stats, name and highlight are
        // skipped, though setPreviewMode has already run.
        try {
            camera.camera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Statistics
        if(camera.recording) {
            ClickStats.getInstance();
            ClickStats.trackVideoFilterClick();
        }

        // 统计滤镜
        StatsTracker.getInstance();
		com.umeng.analytics.MobclickAgent.onEvent(camera, "FilterPage", "滤镜:"+index+"点击次数");

        // 设定名字
        camera.filterFootName.setText(effectName);

        // Get parent
        View parent = (View) v.getParent();

        if(camera.selectedFilterView != null) {

            // Re-clicking the selected item stops here, after stats and the name update, without
            // replaying animations.
            if(camera.selectedFilterView == parent)
                return;

            // Start scale animation
            Animation scaleAnim = ActivityCamera.buildScaleAnimation(camera, 1.0f, 1.0f);
            // Previous item shrinks back to 1.0 and loses its selected state.
            Animation rotateAnim = camera.createCenterRotateAnimation(camera.toAngle, camera.toAngle);
            AnimationSet animSet = ActivityCamera.buildAnimationSet(camera, scaleAnim, rotateAnim);
            camera.selectedFilterView.startAnimation(animSet);

            // The previous loses foreground
            camera.selectedFilterButton.setSelected(false);
            camera.selectedFilterName.setSelected(false);
        }

        // Start animation
        Animation scaleAnim = ActivityCamera.buildScaleAnimation(camera, 1.15f, 1.15f);
        // Newly selected item grows to 1.15.
        Animation rotateAnim = camera.createCenterRotateAnimation(camera.toAngle, camera.toAngle);
        AnimationSet animSet = ActivityCamera.buildAnimationSet(camera, scaleAnim, rotateAnim);
        parent.startAnimation(animSet);

        // Set foreground
        ImageButton image = (ImageButton)v;
        image.setSelected(true);

        // Remember current selection
        camera.selectedFilterView = parent;
        camera.selectedFilterButton = image;
        // The name view is looked up under the parent, so the item layout needs R.id.filterName.
        camera.selectedFilterName = (TextView)parent.findViewById(R.id.filterName);
        camera.selectedFilterName.setSelected(true);

        // Bottom icon
        if(index.equals("none")) {
            // "none" shows the plain foot button and hides the name. Any other filter shows the
            // name.
            camera.filterFootButton.setImageResource(R.drawable.btn_filter_foot);
            camera.filterFootName.setVisibility(View.INVISIBLE);
        } else {
            camera.filterFootButton.setImageResource(R.drawable.btn_filter_foot_none);
            camera.filterFootName.setVisibility(View.VISIBLE);
        }
    }
}
