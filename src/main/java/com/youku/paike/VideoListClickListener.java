/*
 * Opens FragmentActivity_VideoList_Mine, with no extras, when the video count area of the own
 * space's counters row is tapped.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.youku.paike.videolist.FragmentActivity_VideoList_Mine;

final class VideoListClickListener implements View.OnClickListener{
	final SpaceTimelineAdapter adapter;
	VideoListClickListener(SpaceTimelineAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity,FragmentActivity_VideoList_Mine.class);
		adapter.activity.startActivity(intent);
	}

}
