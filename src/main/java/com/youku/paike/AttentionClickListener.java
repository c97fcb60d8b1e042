/*
 * Forwards any click on its view to TabMain.onAttentionClick, passing null instead of the clicked
 * view.
 */
package com.youku.paike;

import android.view.View;

final class AttentionClickListener implements View.OnClickListener {

	AttentionClickListener(TabMain paramTabMain) {
		tabMain = paramTabMain;
	}

	@Override
	public void onClick(View arg0) {
		tabMain.onAttentionClick(null);
	}

	final TabMain tabMain;
}
