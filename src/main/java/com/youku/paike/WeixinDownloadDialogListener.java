/*
 * Dialog button handler that closes the dialog and opens a fixed web page with an ACTION_VIEW
 * intent, leaving the choice of app to the system.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class WeixinDownloadDialogListener implements DialogInterface.OnClickListener {
	final Activity_VideoInfo activity;
	WeixinDownloadDialogListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Uri uri = Uri.parse("http://weixin.qq.com");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
}
