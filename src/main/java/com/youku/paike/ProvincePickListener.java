/*
 * Click handler that passes its activity to the static Activity_Space_EditInfo.showCityDialog.
 */
package com.youku.paike;

import android.view.View;

final class ProvincePickListener
		implements View.OnClickListener {
	final Activity_Space_EditInfo activity;

	ProvincePickListener(Activity_Space_EditInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Activity_Space_EditInfo.showCityDialog(activity);
	}
}
