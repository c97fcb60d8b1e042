/*
 * Clears focus from the title input and forwards a tap on this option row to tudouCheck through
 * performClick.
 */
package com.youku.paike.upload.ui;

import android.view.View;

final class FourthOptionClickListener implements View.OnClickListener
{
	final ActivityUpload activity;
	
	FourthOptionClickListener( ActivityUpload activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		activity.titleInput.clearFocus();
		activity.tudouCheck.performClick();
	}
}
