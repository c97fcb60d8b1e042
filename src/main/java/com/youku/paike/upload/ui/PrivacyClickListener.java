/*
 * Clears focus from the title input, then opens the privacy screen for a result with request code
 * 0, passing the current privacy type and password with needSave set to false.
 */
package com.youku.paike.upload.ui;

import android.content.Intent;
import android.view.View;

final class PrivacyClickListener implements View.OnClickListener
{
	final ActivityUpload activity;
	
	PrivacyClickListener( ActivityUpload activity )
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick( View view )
	{
		activity.titleInput.clearFocus();
		Intent intent = new Intent(activity.getApplicationContext(), ActivityUploadPrivacy.class);
		intent.putExtra("type", activity.privacyType);
		intent.putExtra("password", activity.password);
		intent.putExtra("needSave", false);
		activity.startActivityForResult(intent, 0);
	}
}
