package com.youku.paike;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the OAuth web page and reacts to redirects to the callback address.
 */
final class OAuthWebViewClient extends WebViewClient {
		final ActivityQQOAuthWebView activity;

		OAuthWebViewClient(ActivityQQOAuthWebView activity) {
			this.activity = activity;
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			// Sent on every finished page load, including redirects.
			activity.handler.sendEmptyMessage(1501);
		}

		@Override
		public final void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// a cancel redirect closes the page; any other callback URL is handled on a worker thread
			if (url.startsWith("http://www.videoportal.example/?usercancel")) {
				activity.finish();
			} else if (url.startsWith("http://www.videoportal.example")) {
				new QQAccessTokenThread(this, url).start();
			}
		}
	}
