/*
 * Drives the web view login screen from the codes sent by RequestTokenTask,
 * TudouAuthWebViewClient, AccessTokenTask and LoginResultTask. Codes 1 and 10001 load the
 * authorize URL kept in errorText. Code 1000 starts LoginResultTask, and 1002 and 1600 hide or
 * show progress. The 15xx codes report login or binding results as tips, and most of them finish
 * the screen. Code 1700 wipes the web view's stored data.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.pull.MessageApi;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class TudouMessageHandler extends Handler
{

    TudouMessageHandler(ActivityTudouWebView activitytudouwebview)
    {
        super();
        activity = activitytudouwebview;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        case 1:
            // A null or empty authorize URL counts as failure: the user sees a tip, the progress
            // bar hides and the screen closes.
            if(activity.errorText != null && !"".equals(activity.errorText))
            {
                if(activity.webView != null)
                    try
                    {
                        activity.webView.loadUrl(activity.errorText);
                    }
                    catch(Exception exception1)
                    {
                        exception1.printStackTrace();
                    }
                break;
            }
            Youku.showTips(activity.getString(R.string.more_share_qweibo_authoize_url_fail));
            activity.progressBar.setVisibility(View.GONE);
            activity.finish();
            break;
        case 1000:
            activity.progressBar.setVisibility(View.GONE);
            (new LoginResultTask(this)).execute(new Void[0]);
            break;
        case 1002:
            activity.progressBar.setVisibility(View.GONE);
            break;
        case 1500:
            // A plain login, not started from settings, refreshes push, broadcasts the
            // finish-all-login-pages action and jumps to the target screen; from settings it only
            // shows the already-bound tip. Both paths then finish.
            if(!activity.fromSetting)
            {
                StatsTracker.getInstance();
                new MessageApi(Youku.appContext).refreshPush();
                Youku.showTips(activity.getString(R.string.user_login_success));
                Intent intent = new Intent("com.youku.paike.receiver_finish_all_login_page_after_login_success");
                activity.sendBroadcast(intent);
                ActivityTudouWebView.jumpToTargetActivity(activity);
            } else
            {
                Youku.showTips(activity.getString(R.string.sina_bind_havebind));
            }
            activity.finish();
            break;
        case 1501:
            Youku.showTips(activity.getString(R.string.user_login_fail));
            activity.finish();
            break;
        case 1502:
            Youku.showTips(activity.getString(R.string.xauth_error));
            activity.finish();
            break;
        case 1503:
            // Code 1503 keeps the screen open and shows the login dialog only once cacheCleared is
            // set; otherwise nothing happens.
            if(activity.cacheCleared)
                activity.showLoginDialog();
            break;
        case 1505:
            StatsTracker.getInstance();
            Youku.showTips(activity.getString(R.string.sina_bind_success));
            // After a successful bind, a share-enter broadcast with type 4 is sent before the
            // screen closes.
            Intent intent1 = new Intent("com.youku.paike.share_enter");
            intent1.putExtra("share_enter_type", 4);
            activity.sendBroadcast(intent1);
            activity.finish();
            break;
        case 1506:
            Youku.showTips(activity.getString(R.string.sina_bind_fail));
            activity.finish();
            break;
        case 1507:
            Youku.showTips(activity.getString(R.string.sina_bind_havebind));
            activity.finish();
            break;
        case 1508:
            Youku.showTips(activity.getString(R.string.user_login_fail_network));
            activity.finish();
            break;
        case 1600:
            activity.progressBar.setVisibility(View.VISIBLE);
            break;
        case 1700:
            // Clears SSL choices, form data, history and the cache, disk files included because of
            // clearCache(true), then frees the view's memory.
            activity.webView.clearSslPreferences();
            activity.webView.clearView();
            activity.webView.clearFormData();
            activity.webView.clearHistory();
            activity.webView.clearCache(true);
            activity.webView.clearMatches();
            activity.webView.freeMemory();
            break;
        case 10001:
            if(activity.webView != null)
                activity.webView.loadUrl(activity.errorText);
            break;
        default:
            break;
        }
    }

    final ActivityTudouWebView activity;
}
