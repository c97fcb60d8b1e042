package com.youku.paike.lbs;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class MapWebChromeClient extends WebChromeClient {

	final MapMainActivity activity;

	MapWebChromeClient(MapMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// WebView reports progress from 0 to 100; it is multiplied by 100, so 50 becomes 5000.
		activity.setProgress(newProgress * 100);
	}
}
