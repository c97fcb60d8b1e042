/*
 * Starts Activity_Fans with the int extra "type" set to 0 when the attention part of the own
 * space's counters row is tapped.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

final class FansClickListener implements View.OnClickListener{
	final SpaceTimelineAdapter adapter;
	FansClickListener(SpaceTimelineAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity,Activity_Fans.class);
		intent.putExtra("type", 0);
		adapter.activity.startActivity(intent);
		
	}

}
