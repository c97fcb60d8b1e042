/*
 * On tap of the location, records the click in ClickStats and analytics, then opens
 * MapHomeActivity with the video's location name, address, latitude and longitude as extras.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.youku.paike.lbs.MapHomeActivity;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.umeng.analytics.MobclickAgent;

final class VideoInfoLbsClickListener implements View.OnClickListener {
	final Activity_VideoInfo activity;

	VideoInfoLbsClickListener(final Activity_VideoInfo activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		ClickStats.getInstance();
		ClickStats.recordLbsClick();
		
		// 友盟统计
		StatsTracker.getInstance();
		MobclickAgent.onEvent(this.activity, "VideoDetailPage", "LBS地理坐标点击数");
		
		Intent intent = new Intent(this.activity,MapHomeActivity.class);
		Bundle bundle = new Bundle();
		// All four values are passed as strings exactly as held in videoDetail; null fields are
		// sent as null extras.
		bundle.putString("loc_name", this.activity.videoDetail.location);
		bundle.putString("loc_address", this.activity.videoDetail.locAddress);
		bundle.putString("latitude", this.activity.videoDetail.latitude);
		bundle.putString("longitude", this.activity.videoDetail.longitude);
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
	}
};
