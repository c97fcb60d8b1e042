/*
 * Watches the OAuth pages in the web view. Every finished page hides the progress bar through
 * message 1002. A page starting at the callback address hides the web view and starts
 * AccessTokenTask with the oauth_token from its URL.
 */
package com.youku.paike;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youku.paike.oauth.OAuthClient;

import java.util.Map;

final class TudouAuthWebViewClient extends WebViewClient
{
    TudouAuthWebViewClient(ActivityTudouWebView activitytudouwebview)
    {
        super();
        activity = activitytudouwebview;
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        activity.handler.sendEmptyMessage(1002);
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
        // pendingCode is raised on the first callback, so a repeated callback load does not start
        // a second token exchange.
        if(s.startsWith("http://otu.example/") && activity.pendingCode == 0)
        {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.webView.setVisibility(View.GONE);
            activity.pendingCode++;
            Map map = ActivityTudouWebView.parseUrlParams(s);
            OAuthClient oauthclient = new OAuthClient();
            String s2 = (String) map.get("oauth_token");
            (new Thread(new AccessTokenTask(this, oauthclient, s2))).start();
        } else
        if(s.contains("oauth_consumer_key") && !s.equals(reloadedUrl))
        {
            // Remembering the last reloaded URL stops a loop, since reloading starts the same URL
            // again and would match here once more.
            reloadedUrl = s;
            activity.webView.loadUrl(s);
        }
    }


    final ActivityTudouWebView activity;

    private String reloadedUrl;



}
