/*
 * Watches every page the WebView starts; when one begins with the redirect address, it reads the
 * token pair from that address and starts the sign-in once, and later loads are ignored. Until
 * then, each finished page hides the progress bar.
 */
package com.youku.paike.renren;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.youku.paike.Youku;
import com.youku.paike.x86.R;

/**
 * Catches Renren's redirect: "#access_token=..&refresh_token=.." goes on to the login, an
 * "error" (the user said no) closes the page.
 */
final class RenrenWebViewClient extends WebViewClient {
    final ActivityRenren activity;

    RenrenWebViewClient(ActivityRenren activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (!url.startsWith(ActivityRenren.REDIRECT_URI) || activity.tokenReceived) {
            return;
        }
        activity.tokenReceived = true;
        activity.webView.setVisibility(View.INVISIBLE);
        String token = null;
        String refresh = "";
        // The parameters follow whichever of '#' or '?' comes later; for example,
        // "...success.html#access_token=a%20b&refresh_token=r" gives token "a b" and refresh "r".
        // With neither mark, no pair is read.
        int start = Math.max(url.indexOf('#'), url.indexOf('?'));
        String[] pairs = start < 0 ? new String[0] : url.substring(start + 1).split("&");
        for (String pair : pairs) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2 && keyValue[0].equals("access_token")) {
                token = java.net.URLDecoder.decode(keyValue[1]);
            } else if (keyValue.length == 2 && keyValue[0].equals("refresh_token")) {
                refresh = java.net.URLDecoder.decode(keyValue[1]);
            }
        }
        // No access_token, as when the redirect carries an error instead, ends with a failure tip
        // and closes the page.
        if (token == null) {
            Youku.showTips(activity.getString(R.string.user_login_fail));
            activity.finish();
            return;
        }
        Youku.renrenToken = token;
        // The refresh token is kept in the secret field the login request sends; it stays empty
        // when the redirect has none.
        Youku.renrenSecret = refresh;
        new RenrenLoginTask(activity).execute();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!activity.tokenReceived) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
