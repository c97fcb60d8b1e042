/*
 * Drives the ActivityQQOAuthWebView screen from messages. It shows and hides the progress bar,
 * loads the next URL into the web view, starts ResultDispatchTask2, and reacts to each login or
 * binding result code. Cases 1501, 1500 and 1503 act only while activity.running is true. Login
 * success outside settings refreshes push messages, sends a broadcast, opens the target activity
 * and finishes. Most other result codes show a tip, hide the bar and finish, except 1403, which
 * keeps the screen open with a login dialog.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.pull.MessageApi;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class QQOAuthHandler extends Handler {

    final ActivityQQOAuthWebView activity;

    /**
     * Constructs a new {@link QQOAuthHandler}.
     */
    QQOAuthHandler(ActivityQQOAuthWebView activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                activity.progressBar.setVisibility(View.VISIBLE);
                // The bar is made visible before ResultDispatchTask2 starts, and the task is given
                // this handler.
                new ResultDispatchTask2(this).execute();
                break;

            // The bar is hidden only while the screen is running; otherwise the message is
            // dropped.
            case 1501:
                if (activity.running)
                    activity.progressBar.setVisibility(View.GONE);
                break;

            case 1500:
                if (activity.webView != null && activity.running) {
                    // Loads the URL held in activity.lastMessage, but only when the web view
                    // exists and the screen is running.
                    activity.webView.loadUrl(activity.lastMessage);
                    activity.webView.requestFocus();
                }
                break;

            case 1503:
                if (activity.running) {
                    // The code from arg1 is stored in resultCode and also passed to
                    // showErrorDialog.
                    activity.resultCode = msg.arg1;
                    activity.showErrorDialog(activity.resultCode);
                    activity.progressBar.setVisibility(View.GONE);
                }
                break;

            /*
             * Login success
             */
            case 1400: {
                // When fromSetting is false, success runs the full login follow-up. When it is
                // true, the screen only shows the already-bound tip, hides the bar and closes.
                if (!activity.fromSetting) {
                    StatsTracker.getInstance();
                    new MessageApi(Youku.appContext).refreshPush();
                    Youku.showTips(activity
                            .getString(R.string.user_login_success));
                    Intent receiverIntent = new Intent(
                            "com.youku.paike.receiver_finish_all_login_page_after_login_success");
                    activity.sendBroadcast(receiverIntent);
                    ActivityQQOAuthWebView.startTargetActivity(activity);
                    activity.finish();
                } else {
                    Youku.showTips(activity
                            .getString(R.string.sina_bind_havebind));
                    activity.progressBar.setVisibility(View.GONE);
                    activity.finish();
                }
                break;
            }

            /*
             * Login failed
             */
            case 1401: {
                Youku.showTips(activity.getString(R.string.user_login_fail));
                activity.progressBar.setVisibility(View.GONE);
                activity.finish();
                break;
            }

            /*
             * Login xauth failed
             */
            case 1402: {
                Youku.showTips(activity.getString(R.string.xauth_error));
                activity.progressBar.setVisibility(View.GONE);
                activity.finish();
                break;
            }

            // Unlike the other failure codes, this one leaves the screen open and shows the login
            // dialog.
            case 1403:
                activity.showLoginDialog();
                activity.progressBar.setVisibility(View.GONE);
                break;

            /*
             * Binding success
             */
            case 1405: {
                StatsTracker.getInstance();

                activity.progressBar.setVisibility(View.GONE);
                Youku
                        .showTips(activity.getString(R.string.sina_bind_success));

                // Notify binding change
                Intent intent = new Intent("com.youku.paike.share_enter");
                // Receivers of the share_enter action read share_enter_type; this case always
                // sends 2.
                intent.putExtra("share_enter_type", 2);
                activity.sendBroadcast(intent);

                activity.finish(); // Go back directly
                break;
            }

            /*
             * Binding failed
             */
            case 1406: {
                activity.progressBar.setVisibility(View.GONE);
                Youku.showTips(activity.getString(R.string.sina_bind_fail));
                activity.finish();
                break;
            }

            /*
             * Already bound
             */
            case 1407: {
                Youku.showTips(activity.getString(R.string.sina_bind_havebind));
                activity.progressBar.setVisibility(View.GONE);
                activity.finish();
                break;
            }

            case 1408: {
                Youku
                        .showTips(activity.getString(R.string.user_login_fail_network));
                activity.progressBar.setVisibility(View.GONE);
                activity.finish();
                break;
            }

            // Only shows the bar. Case 1501 or one of the result cases hides it again.
            case 1600: {
                activity.progressBar.setVisibility(View.VISIBLE);
                break;
            }

            default:
                break;
        }
    }

}
