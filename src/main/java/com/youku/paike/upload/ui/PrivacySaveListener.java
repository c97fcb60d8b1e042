/*
 * Handles the save button on the privacy screen: builds a result with type, password and vid, then
 * either sends it to the server, returns it directly or closes without a result.
 */
package com.youku.paike.upload.ui;

import android.content.Intent;
import android.view.View;

final class PrivacySaveListener implements View.OnClickListener {

	final ActivityUploadPrivacy privacy;

	PrivacySaveListener(ActivityUploadPrivacy privacy) {
		this.privacy = privacy;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.putExtra("type", this.privacy.type);
		intent.putExtra("password", this.privacy.password);
		intent.putExtra("vid", this.privacy.vid);
		// With a vid, an unchanged type and a null password close the screen without a result; any
		// other case shows progress and runs SavePrivacyTask. Opened with type 1 and switched to
		// public, type 0 differs from 1, so the task runs. Without a vid, the choice is only
		// returned with result -1, which is RESULT_OK.
		if ((this.privacy.vid != null) && (!this.privacy.vid.equals(""))) {
			if ((this.privacy.initialType == this.privacy.type)
					&& (this.privacy.password == null)) {
				privacy.finish();
			} else {
				this.privacy.progressBar.setVisibility(View.VISIBLE);
				new SavePrivacyTask(this, intent).execute(new Void[]{});
			}
		} else {
			this.privacy.setResult(-1, intent);
			this.privacy.finish();
		}
	}
}
