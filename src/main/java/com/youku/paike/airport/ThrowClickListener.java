/*
 * On a throw click, records the event in ClickStats and the analytics agent, then disables the
 * throw button so further clicks are ignored. It stops the video and its timer and shows the page
 * flip. AbandonAircraftTask runs only when isConnected is set; when offline, the flip still plays.
 */
package com.youku.paike.airport;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.Youku;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

final class ThrowClickListener implements View.OnClickListener {

	final Airport_Detail_Activity activity;
	
	ThrowClickListener(Airport_Detail_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ClickStats.getInstance().trackThrowPlane();
		StatsTracker.getInstance();
		MobclickAgent.onEvent(activity, "PaperAircraft",
				"\u6361\u98de\u673a-\u6254\u6389\u6b21\u6570");
		activity.throwButton.setClickable(false);
		activity.videoView.stopPlayback();
		activity.videoView.stopProgressTimer();
		Airport_Detail_Activity.showPageFlip(activity);

		if (Youku.isConnected) {
			new AbandonAircraftTask(activity).execute();
		}
	}
}
