/*
 * Handles a tap on the friends-only row: counts the click in ClickStats and the analytics agent,
 * shows only the friends check mark and sets type to 1.
 */
package com.youku.paike.upload.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

final class FriendsPrivacyListener implements View.OnClickListener {
	final ActivityUploadPrivacy privacy;

	FriendsPrivacyListener(ActivityUploadPrivacy privacy) {
		this.privacy = privacy;
	}

	@Override
	public final void onClick(View view) {
		ClickStats.getInstance();
		ClickStats.countFriendsVisible();
		StatsTracker.getInstance();
		MobclickAgent.onEvent(privacy, "UploadPage",
				"隐私设置-好友可见check数");
		privacy.checkPublic.setVisibility(View.INVISIBLE);
		privacy.checkFriends.setVisibility(View.VISIBLE);
		privacy.type = 1;
		// Only the mask is cleared; the stored password field keeps its value.
		privacy.passwordText.setText("");
	}
}
