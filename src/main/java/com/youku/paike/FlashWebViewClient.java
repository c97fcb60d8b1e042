package com.youku.paike;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the player page in the Flash view; the loading text and progress go once it has loaded.
 */
final class FlashWebViewClient extends WebViewClient {
	final FlashPlayer player;

	FlashWebViewClient(FlashPlayer player) {
		this.player = player;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		player.progressBar.setVisibility(View.GONE);
		player.loadingText.setVisibility(View.GONE);
	}
}
