/*
 * Gets an OAuth request token on a background thread and builds the authorize URL for the web
 * view. On success the reply's first two pairs become the activity's cookie and response, which
 * AccessTokenTask later sends. An error reply with a code goes to the handler as 1000 with the
 * code in arg1. The built URL is stored in errorText, and 10001 makes the handler load it.
 */
package com.youku.paike;

import android.os.Message;

import com.youku.paike.oauth.OAuthClient;
import com.youku.paike.x86.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

final class RequestTokenTask implements Runnable
{
    @Override
    public final void run()
    {
        String s = null;
        try
        {
            new OAuthClient();
            s = OAuthClient.fetchRequestToken("http://api.tudou.com/auth/request_token.oauth");
            // A missing reply, or one with no "&", is dropped without any message.
            if(s == null || s.indexOf("&") == -1)
                return;
            if(s != null && s.contains("oauth_problem=timestamp_refused"))
            {
                Youku.showTips(activity.getString(R.string.check_timestamp_setting));
                return;
            }
            if(s.contains("code"))
            {
                Message message = Message.obtain();
                // For a reply such as "code=401&msg=x", this takes the value of the first pair,
                // 401.
                message.arg1 = Integer.parseInt(s.split("&")[0].split("=")[1]);
                message.what = 1000;
                activity.handler.sendMessage(message);
                return;
            }
            String as[] = s.split("&");
            activity.cookie = as[0].split("=")[1];
            activity.response = as[1].split("=")[1];
        }
        catch(Exception exception)
        {
            // Any parse failure, such as a pair without "=", hides the progress bar through 1002.
            activity.handler.sendEmptyMessage(1002);
            exception.printStackTrace();
            return;
        }
        Map map = new HashMap();
        map.put("oauth_token", activity.cookie);
        try
        {
            new OAuthClient();
            activity.errorText = OAuthClient.buildAuthorizeUrl("http://api.tudou.com/auth/authorize.oauth", map);
        }
        catch(UnsupportedEncodingException unsupportedencodingexception)
        {
            unsupportedencodingexception.printStackTrace();
        }
        if(activity.errorText != null)
            activity.handler.sendEmptyMessage(10001);
        return;
    }

    final ActivityTudouWebView activity;

    RequestTokenTask(ActivityTudouWebView activitytudouwebview)
    {
        super();
        activity = activitytudouwebview;
    }
}
