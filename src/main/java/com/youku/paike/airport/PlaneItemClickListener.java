/*
 * Opens the video info screen for a tapped plane in the list, passing the item's name field as the
 * vid extra and its toPoItem() result under VIDEOINFO_KEY.
 */
package com.youku.paike.airport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.youku.paike.Activity_VideoInfo;
import com.youku.paike.Youku;
import com.youku.paike.x86.R;

final class PlaneItemClickListener implements AdapterView.OnItemClickListener {

	final PlaneListFragment fragment;

	PlaneItemClickListener(PlaneListFragment target) {
		fragment = target;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int index, long id) {
		// Without a network only a toast is shown, and no activity starts.
		if (!Youku.isNetworkAvailable()) {
			Youku.showToastById(R.string.none_network);
		} else {
			Intent targetIntent = new Intent(fragment.activity,
					Activity_VideoInfo.class);
			Bundle targetBundle = new Bundle();
			// The position is looked up twice in the loader's current items, once for each extra.
			targetBundle.putString("vid",
					((AircraftInfo) fragment.request.getItems().get(index)).name);
			targetBundle.putSerializable("VIDEOINFO_KEY",
					((AircraftInfo) fragment.request.getItems().get(index)).toPoItem());
			targetIntent.putExtras(targetBundle);
			fragment.startActivity(targetIntent);
		}
	}
}
