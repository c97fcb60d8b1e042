/*
 * Shows a three-page help guide in a ViewPager, one full-background ImageView per drawable. Paging
 * is driven by a custom touch listener, given a third of the screen width, and a page-change
 * listener that receives the activity. Leaving the guide by back or by leaveGuide finishes it and,
 * unless it was opened from the settings, starts either the camera or the main tabs. Umeng
 * analytics is told about each pause and resume.
 */
package com.youku.paike;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.youku.paike.camera.ActivityCamera;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.List;

public class HelpViewPagerActivity extends Activity {
	ViewPager pager;
	List pageViews;
	Integer[] pageImages = {R.drawable.help_page_1, R.drawable.help_page_2, R.drawable.help_page_3};
	int lastPage = 0;
	int startX = 0;
	boolean fromNotification;// 用于判断是否由通知栏启动,默认false
	boolean fromSetting = false;
	private GuidePagerAdapter adapter;
	int pageWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.viewpager_layout);

		// The extra key is spelled as given; senders must use the same spelling.
		fromNotification = getIntent().getBooleanExtra("isFromNitification",
				false);

        fromSetting = getIntent().getBooleanExtra("isFromSetting", false);
		
		adapter = new GuidePagerAdapter(this);

		pager = (ViewPager) findViewById(R.id.viewpagerLayout);
		pager.setAdapter(adapter);

		pageViews = new ArrayList();

		final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// A third of the screen width; on a 720 px wide display this is 240.
		int itemWidth = dm.widthPixels / 3;

		for (int i = 0; i < pageImages.length; i++) {
			final ImageView picture = new ImageView(this);
			picture.setBackgroundResource(pageImages[i]);
			pageViews.add(picture);
		}

		pager.setCurrentItem(0);
		// The adapter is attached before pageViews is filled, so the views exist only by the time
		// paging starts.
		pager.setOnTouchListener(new GuideTouchListener(this, itemWidth));
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			leaveGuide();
		}
		// Returning false leaves the back key to the default handling as well, after the guide has
		// already been left.
		return false;
	}

	/**
	 * Closes the guide; unless it was opened from the settings, the start page follows.
	 */
	final void leaveGuide() {
		finish();
		// The camera opens only when the default mode is 1 and no notification, deep link or push
		// is pending; any of those sends the user to TabMain instead.
		if (!fromSetting){
			// 到首页
			if (AppPrefs.getDefaultModeState() == 1 && !fromNotification
					&& !Youku.deepLinkPending && !Youku.pushPending) {
				// 到相机页面
				Intent intent = new Intent(getApplicationContext(),
						ActivityCamera.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, TabMain.class);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
