/*
 * Hides the map screen's progress bar once the WebView reports a finished page, after the default
 * WebViewClient handling has run.
 */
package com.youku.paike.lbs;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MapWebViewClient extends WebViewClient {

	final MapMainActivity activity;

	MapWebViewClient(MapMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}
}
