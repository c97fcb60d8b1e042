/*
 * Handles the web screen's back, forward and refresh buttons by view id. Refresh acts as stop
 * while ActivityWebViewClient has set loading to true, which matches the stop icon shown then. Any
 * other id is ignored.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class WebNavClickListener implements View.OnClickListener {
    final Activity_WebView activity;

    WebNavClickListener(Activity_WebView activityWebView) {
        activity = activityWebView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                activity.webView.goBack();
                return;
            case R.id.button_next:
                activity.webView.goForward();
                return;
            case R.id.button_refresh:
                if (activity.loading) {
                    activity.webView.stopLoading();
                } else {
                    activity.webView.reload();
                }
                return;
            default:
                return;
        }
    }
}
