/*
 * Keeps the web screen's controls in step with its WebView. Links load in place. Page start and
 * finish toggle the activity's loading flag, the progress bar, the stop/refresh icon and the
 * title.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youku.paike.x86.R;

final class ActivityWebViewClient extends WebViewClient {
    final Activity_WebView activity;

    ActivityWebViewClient(Activity_WebView activityWebView) {
        activity = activityWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only URLs that begin with "http" (which includes https) are loaded. Returning true stops
        // the WebView from handling any URL itself, so other schemes are simply dropped.
        if (url.indexOf("http") == 0) {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loading = true;
        activity.updateNavButtons();
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.refreshButton.setImageResource(R.drawable.webview_stop);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loading = false;
        activity.updateNavButtons();
        // A page with an empty or null title falls back to the activities introduction string.
        if (TextUtils.isEmpty(activity.webView.getTitle())) {
            activity.titleView.setText(activity.getString(R.string.activities_introduce));
        } else {
            activity.titleView.setText(activity.webView.getTitle());
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.refreshButton.setImageResource(R.drawable.webview_refresh);
    }
}
