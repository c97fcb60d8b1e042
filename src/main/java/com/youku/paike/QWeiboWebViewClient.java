/*
 * WebView callbacks for the activity's login page. Any SSL error cancels the load, and each page
 * start shows the progress bar. A started URL containing the matched host hides the web view and
 * runs an AccessTokenRunnable on a new thread with that URL. onPageFinished only defers to the
 * base class, so this class never hides the progress bar.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class QWeiboWebViewClient extends WebViewClient {
	
	final ActivityQWeiboWebView webView;
	
	QWeiboWebViewClient(ActivityQWeiboWebView webView) {
		this.webView = webView;
	}

	@Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // Cancelling means a page with a certificate error does not load, and the user is not
        // given the choice to continue.
        handler.cancel();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        webView.progressBar.setVisibility(View.VISIBLE);
        // Only URLs with this host start the token thread; any other page just loads with the
        // progress bar shown.
        if (url.contains("www.qq.com")) {
            webView.webView.setVisibility(View.INVISIBLE);
            Thread accessTokenThread = new Thread(new AccessTokenRunnable(this,
                    url));
            accessTokenThread.start();
        }
    }
	
}
