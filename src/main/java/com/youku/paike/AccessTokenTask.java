/*
 * Exchanges the OAuth request token for an access token on a background thread. It stores the
 * token, secret and open id in static fields of Youku, clears the web view's data, and signals the
 * handler: 1000 when not opened from settings, otherwise 1600 and then the code that
 * bindSinaAccount returns. Exceptions are only printed.
 */
package com.youku.paike;

import com.youku.paike.oauth.OAuthClient;

import java.util.Map;

final class AccessTokenTask implements Runnable
{
    @Override
    public final void run()
    {
        String s;
        try
        {
            // The cookie and response fields were filled by RequestTokenTask from the
            // request-token reply; token is the value taken from the callback URL.
            s = OAuthClient.fetchAccessToken("http://api.tudou.com/auth/access_token.oauth", owner.activity.cookie, owner.activity.response, token);
            Map map = ActivityTudouWebView.parseUrlParams(s);
            Youku.tudouToken = (String)map.get("oauth_token");
            Youku.tudouSecret = (String)map.get("oauth_token_secret");
            Youku.tudouOpenId = (String)map.get("openid");
            owner.activity.clearWebData();
            if(!owner.activity.fromSetting)
            {
                owner.activity.handler.sendEmptyMessage(1000);
            } else
            {
                owner.activity.handler.sendEmptyMessage(1600);
                owner.activity.handler.sendEmptyMessage(owner.activity.bindSinaAccount());
                return;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return;
    }

    final TudouAuthWebViewClient owner;
    final OAuthClient client;
    final String token;


    AccessTokenTask(TudouAuthWebViewClient tudouauthwebviewclient, OAuthClient oauthclient, String s)
    {
        super();
        owner = tudouauthwebviewclient;
        client = oauthclient;
        token = s;
    }
}
