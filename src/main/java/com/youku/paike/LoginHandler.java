/*
 * Dispatches result codes for an ActivityQWeiboWebView on the thread of this handler's Looper.
 * what 1 loads activity.token as a URL into the web view, and 1000 hands work to a new
 * ResultDispatchTask. The failure codes 1501, 1502, 1506, 1507 and 1508 show a tip and close the
 * activity. The success codes 1500 and 1505 show a tip, broadcast, open the target activity and
 * close, and 1503 may open the login dialog. The handler reads the activity's token, webView,
 * progressBar, fromSetting and running fields directly, and codes not listed are ignored.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.pull.MessageApi;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class LoginHandler extends Handler {

    final ActivityQWeiboWebView activity;

    LoginHandler(ActivityQWeiboWebView activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // 加载授权页
            case 1:
                // A null or empty token is treated as failure: a tip is shown, the progress bar
                // hidden and the activity finished.
                if(activity.token != null && !"".equals(activity.token)){
                    if(activity.webView != null) {
                        // A failing loadUrl is caught and printed, and the activity stays open in
                        // that case.
                        try {
                            activity.webView.loadUrl(activity.token);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else{
                    Youku.showTips(activity.getString(R.string.more_share_qweibo_authoize_url_fail));
                    
                    activity.progressBar.setVisibility(View.GONE);
                    activity.finish();
                }
                break;
            
            case 1000: {
                // The task receives this handler, so messages it sends come back through this
                // switch.
                ResultDispatchTask task = new ResultDispatchTask(this);
                task.execute();
                break;
            }

            case 1508:
                Youku.showTips(activity.getString(R.string.user_login_fail_network));
                activity.finish();
                break;

            case 1502:
                Youku.showTips(activity.getString(R.string.xauth_error));
                activity.finish();
                break;

            case 1501:
                Youku.showTips(activity.getString(R.string.user_login_fail));
                activity.finish();
                break;

            // 登录成功
            case 1500:
                // When the activity was opened from settings, the success code only shows the
                // already-bound tip. Otherwise it refreshes push, broadcasts the
                // finish-all-login-pages action and opens the target activity; finish runs after
                // both branches.
                if (!activity.fromSetting) {    
                    StatsTracker.getInstance();
                    new MessageApi(Youku.appContext).refreshPush();
                    Youku.showTips(activity.getString(R.string.user_login_success));
                    activity.sendBroadcast(new Intent(
                            "com.youku.paike.receiver_finish_all_login_page_after_login_success"));
                    ActivityQWeiboWebView.startTargetActivity(activity);
                } else {
                    Youku.showTips(activity.getString(R.string.sina_bind_havebind));
                }
                activity.finish();
                break;
            // 绑定成功
            case 1505:{
                StatsTracker.getInstance();
                Youku.showTips(activity.getString(R.string.sina_bind_success));
                Intent qweiboBindIntent = new Intent("com.youku.paike.share_enter");
                // Receivers of the share_enter action read share_enter_type; 3 is the value this
                // bind sends.
                qweiboBindIntent.putExtra("share_enter_type", 3);                    
                activity.sendBroadcast(qweiboBindIntent);
                ActivityQWeiboWebView.startTargetActivity(activity);
                activity.finish();
                break;}
            case 1506:
                Youku.showTips(activity.getString(R.string.sina_bind_fail));
                activity.finish();
                break;
            case 1507:
                Youku.showTips(activity.getString(R.string.sina_bind_havebind));
                activity.finish();
                break;
            case 1503:
                // The dialog is shown only while activity.running is true, so a message that
                // arrives when the activity is not running does nothing.
                if (activity.running) {
                    activity.showLoginDialog();
                }
                break;
        }
    }

}
