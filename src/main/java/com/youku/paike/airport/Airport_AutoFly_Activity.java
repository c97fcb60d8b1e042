/*
 * Shows a large aircraft over a day or night background and animates it flying off the top of the
 * screen. onCreate binds the views and posts AutoFlyStarter onto the background view, which defers
 * it until after onCreate. onResume picks the background each time the activity comes forward.
 * flyAway measures view heights, so it gives a zero distance if called before layout.
 */
package com.youku.paike.airport;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youku.paike.x86.R;

public class Airport_AutoFly_Activity extends Activity {
	View layoutBg;
	RelativeLayout aircraftLayout;
	ImageView aircraftImage;
	Animation.AnimationListener animationListener = new AutoFlyExitListener(
			this);

	/** Moves the aircraft up to the top of the background while its image shrinks and fades out. */
	static void flyAway(Airport_AutoFly_Activity activity) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.aircraftLayout
				.getLayoutParams();
		// This is the gap between the aircraft's top edge and the top of the background. For
		// example, 800 - 100 - 200 = 500, so moving by -500 brings the aircraft's top to the
		// background's top.
		int distance = activity.layoutBg.getHeight() - layoutParams.bottomMargin
				- activity.aircraftLayout.getHeight();
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0F,
				0.0F, 0.0F, -distance);
		translateAnimation.setDuration(1500L);
		// Type 1 is relative-to-self, so the image shrinks to 1% about its own center. The shrink
		// runs from 200 to 1500 ms and ends together with the climb.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.01F, 1.0F,
				0.01F, 1, 0.5F, 1, 0.5F);
		scaleAnimation.setStartOffset(200L);
		scaleAnimation.setDuration(1300L);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		// The fade runs from 1000 to 1500 ms, so the image vanishes during the last third of the
		// climb.
		alphaAnimation.setStartOffset(1000L);
		alphaAnimation.setDuration(500L);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);
		// Only the 1500 ms translation carries the listener. It ends last, so its end marks the
		// finish of the whole effect.
		translateAnimation.setAnimationListener(activity.animationListener);
		// The climb moves the container while the shrink and fade act on the image inside it, so
		// the two effects combine.
		activity.aircraftLayout.startAnimation(translateAnimation);
		activity.aircraftImage.startAnimation(animationSet);
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// A value of 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
		requestWindowFeature(1);
		setContentView(R.layout.airport_autofly);
		layoutBg = findViewById(R.id.layout_bg);
		aircraftLayout = (RelativeLayout) findViewById(R.id.layout_aircraft_big);
		aircraftImage = (ImageView) findViewById(R.id.img_aircraft_big);
		layoutBg.post(new AutoFlyStarter(this));
	}

	protected void onResume() {
		super.onResume();
		if (AirportUtil.isDaytime()) {
			layoutBg.setBackgroundResource(R.drawable.aircraft_background_day);
		} else {
			layoutBg.setBackgroundResource(R.drawable.aircraft_background_night);
		}
	}
}
