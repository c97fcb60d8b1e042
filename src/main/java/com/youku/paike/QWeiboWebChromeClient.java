/*
 * Hides the web view activity's progress bar once a page reports 100 percent loaded; lower values
 * leave it unchanged, and nothing here shows it again.
 */
package com.youku.paike;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class QWeiboWebChromeClient extends WebChromeClient {
	final ActivityQWeiboWebView activity;

	QWeiboWebChromeClient(final ActivityQWeiboWebView activity) {
		this.activity = activity;
	}

	public final void onProgressChanged(WebView paramWebView, int paramInt) {
		if (paramInt == 100) {
			this.activity.progressBar.setVisibility(View.GONE);
		}
	}
};
