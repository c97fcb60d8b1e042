/*
 * Main-thread handler for the Sina login screen that turns numeric result codes into UI actions.
 * Code 1300 starts a SinaLoginResultTask, which calls loginSina and posts another code to the
 * activity's uiHandler. Failure codes show a tip and dismiss the loading dialog. Code 1403 hides
 * the keyboard and shows the have-Youku dialog. Codes 1400 and 1405 call followPaikeIfChecked and
 * finish the screen. Codes not listed are ignored.
 */
package com.youku.paike;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.youku.paike.pull.MessageApi;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class SinaLoginHandler extends Handler {
    final Activity_Login_Sina activity;

    SinaLoginHandler(Activity_Login_Sina activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1300:
                // The task runs loginSina in the background and then posts its own result code to
                // the activity's uiHandler.
                new SinaLoginResultTask(this).execute();
                break;
            case 1301:
                // These failure cases leave the screen open with the form still filled, so the
                // user can retry.
                Youku.showTips(activity.getString(R.string.user_login_fail));
                activity.loadingDialog.cancel();
                break;
            case 1303:
                Youku.showTips(activity.getString(R.string.sina_password_over_limit));
                activity.loadingDialog.cancel();
                break;
            case 1302:
                Youku.showTips(activity.getString(R.string.user_login_error_sina));
                activity.loadingDialog.cancel();
                break;
            case 1408:
                Youku.showTips(activity.getString(R.string.user_login_fail_network));
                activity.loadingDialog.cancel();
                break;
            case 1402:
                Youku.showTips(activity.getString(R.string.xauth_error));
                activity.loadingDialog.cancel();
                break;
            case 1403:
                activity.loadingDialog.cancel();
                // Hiding the keyboard needs a window token from the focused view; if nothing has
                // focus, that step is skipped and the dialog is still shown.
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = activity.getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                activity.showHaveYoukuDialog();
                break;
            case 1405:
                StatsTracker.getInstance();
                Youku.showTips(activity.getString(R.string.sina_bind_success));
                activity.loadingDialog.cancel();
                activity.followPaikeIfChecked();
                // After a successful bind, a share_enter broadcast with share_enter_type 1 is sent
                // before the screen closes.
                Intent intent = new Intent("com.youku.paike.share_enter");
                intent.putExtra("share_enter_type", 1);
                activity.sendBroadcast(intent);
                activity.finish();

                break;
            // A failed bind still closes the screen, unlike the login failures above, which leave
            // it open.
            case 1406:
                Youku.showTips(activity.getString(R.string.sina_bind_fail));
                activity.loadingDialog.cancel();
                activity.finish();
                break;
            case 1400:
                // 1400 splits on fromSetting. Opened from settings, it only reports the account as
                // already bound and stays open. Otherwise it runs a full login: refresh push,
                // broadcast to close other login pages, follow if checked, open the target and
                // finish.
                if (activity.fromSetting) {
                    Youku.showTips(activity.getString(R.string.sina_bind_havebind));
                    activity.loadingDialog.cancel();
                } else {
                    StatsTracker.getInstance();
                    new MessageApi(Youku.appContext).refreshPush();
                    Youku.showTips(activity.getString(R.string.user_login_success));
                    activity.sendBroadcast(new Intent("com.youku.paike.receiver_finish_all_login_page_after_login_success"));
                    activity.loadingDialog.cancel();
                    activity.followPaikeIfChecked();
                    Activity_Login_Sina.openTargetActivity(activity);
                    activity.finish();
                }
                break;
            case 1401:
                Youku.showTips(activity.getString(R.string.user_login_fail));
                activity.loadingDialog.cancel();
                break;
        }
    }
}
