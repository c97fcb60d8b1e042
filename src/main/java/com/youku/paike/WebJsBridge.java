/*
 * Methods exposed to page JavaScript through @JavascriptInterface. Each one posts a runnable to
 * the activity's handler, so the new screen is started from that handler's thread rather than the
 * WebView's script thread.
 */
package com.youku.paike;

import android.webkit.JavascriptInterface;

final class WebJsBridge {
    final Activity_WebView activity;

    WebJsBridge(Activity_WebView activityWebView) {
        activity = activityWebView;
    }

    @JavascriptInterface
    public void startCamera(String tag) {
        String message = "startCamera::" + tag;
        activity.handler.post(new StartCameraRunnable(this, tag));
    }

    @JavascriptInterface
    public void showUserInfo(String uid) {
        activity.handler.post(new OpenUserSpaceRunnable(this, uid));
    }

    @JavascriptInterface
    public void showVideoInfo(String vid) {
        String message = "showVideoInfo::" + vid;
        activity.handler.post(new StartVideoInfoRunnable(this, vid));
    }
}
