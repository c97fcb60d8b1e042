/*
 * Sends fire-and-forget feedback for a push message id: each public method appends the id to its
 * own path and starts a FeedbackTask, or does nothing when offline or the id is empty.
 */
package com.youku.paike.pull;

import android.text.TextUtils;

import com.youku.paike.Youku;

public final class PushFeedback {
    public static void sendReceiveFeedback(String mid) {
        if (shouldSkip(mid))
            return;

        StringBuilder sb = new StringBuilder();
        sb.append("?");
        sb.append("mid" + "=" + mid);

        String url = "http://push.m.videoportal.example/feedback/recv/" + mid;
        sendRequest(url);
    }

    public static void sendActiveFeedback(String mid) {
        if (shouldSkip(mid))
            return;

        StringBuilder sb = new StringBuilder();
        sb.append("?");
        sb.append("mid" + "=" + mid);

        String url = "http://push.m.videoportal.example/feedback/active/" + mid;
        sendRequest(url);
    }

    private static void sendRequest(final String url) {
        // AsyncTask.execute is meant to be called from the main thread; PullLoop reaches here
        // through runnables posted to service.handler.
        new FeedbackTask(url).execute(new Void[0]);
    }

    private static boolean shouldSkip(String mid) {
        return (!Youku.isNetworkAvailable()) || TextUtils.isEmpty(mid);
    }
}
