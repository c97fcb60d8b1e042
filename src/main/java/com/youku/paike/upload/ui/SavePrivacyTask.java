/*
 * Sends a video's privacy change in the background and handles the outcome on the UI thread.
 * doInBackground posts vid, type as "limit" and the URL-encoded password as a form. onPostExecute
 * hides the progress bar; on true it returns the listener's intent with RESULT_OK and closes,
 * otherwise it shows a save-failure toast and keeps the screen open.
 */
package com.youku.paike.upload.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.youku.paike.Youku;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

import java.net.URLEncoder;

final class SavePrivacyTask extends AsyncTask {
	final PrivacySaveListener listener;
	final Intent intent;

	SavePrivacyTask(PrivacySaveListener listener,
			Intent intent) {
		this.listener = listener;
		this.intent = intent;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return CommonUtil
				.postForm(
						"https://api.video.example/openapi-wireless/user/uploads/edit",
						"vid="
								+ this.listener.privacy.vid
								+ "&limit="
								+ this.listener.privacy.type
								+ "&password="
								+ URLEncoder.encode(""
										+ this.listener.privacy.password));
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean status = (Boolean) result;
		// The progress bar hides in both outcomes, so after a failure the choices can be changed
		// and saved again.
		this.listener.privacy.progressBar.setVisibility(View.INVISIBLE);
		if (status) {
			this.listener.privacy.setResult(Activity.RESULT_OK, this.intent);
			listener.privacy.finish();
		} else {
			Youku.showToastById(R.string.save_failure);
		}
	}
}
