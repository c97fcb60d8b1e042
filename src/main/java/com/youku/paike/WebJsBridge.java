package com.youku.paike;

/**
 * Methods called from page script. Each posts to the activity's handler, so activities are started
 * on that handler's thread, not the caller's.
 */
final class WebJsBridge {
    final Activity_WebView activity;

    WebJsBridge(Activity_WebView activityWebView) {
        activity = activityWebView;
    }

    public void startCamera(String tag) {
        String message = "startCamera::" + tag;
        JsonUtils.trace();
        activity.handler.post(new StartCameraRunnable(this, tag));
    }

    public void showUserInfo(String uid) {
        activity.handler.post(new OpenUserSpaceRunnable(this, uid));
    }

    public void showVideoInfo(String vid) {
        String message = "showVideoInfo::" + vid;
        JsonUtils.trace();
        activity.handler.post(new StartVideoInfoRunnable(this, vid));
    }
}
