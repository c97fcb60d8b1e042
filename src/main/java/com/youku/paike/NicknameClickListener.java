/*
 * Click handler for the nickname: it logs an analytics event under "SpaceNew" through
 * MobclickAgent, then opens Activity_Space_EditInfo from the space activity.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.util.StatsTracker;

final class NicknameClickListener implements View.OnClickListener {

	NicknameClickListener(Activity_Space_Mine_New activity) {
		
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		// The returned instance is not kept.
		StatsTracker.getInstance();
		com.umeng.analytics.MobclickAgent.onEvent(activity, "SpaceNew", "昵称点击数");

		Intent intent = new Intent(activity.getApplicationContext(), Activity_Space_EditInfo.class);
		activity.startActivity(intent);
	}

	final Activity_Space_Mine_New activity;
}
