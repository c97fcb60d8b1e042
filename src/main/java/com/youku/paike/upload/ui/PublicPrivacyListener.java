/*
 * Handles a tap on the public row: logs an analytics event, shows only the public check mark, sets
 * type to 0 and clears the password mask. Unlike the friends row, it adds no ClickStats count.
 */
package com.youku.paike.upload.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.util.StatsTracker;

final class PublicPrivacyListener implements View.OnClickListener {
	final ActivityUploadPrivacy privacy;

	PublicPrivacyListener(ActivityUploadPrivacy privacy) {
		this.privacy = privacy;
	}

	@Override
	public final void onClick(View view) {
		StatsTracker.getInstance();
		MobclickAgent.onEvent(privacy, "UploadPage",
				"隐私设置-完全公开check数");
		privacy.checkPublic.setVisibility(View.VISIBLE);
		privacy.checkFriends.setVisibility(View.INVISIBLE);
		privacy.type = 0;
		privacy.passwordText.setText("");
	}
}
