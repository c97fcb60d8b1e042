/*
 * Sends the validated registration off the main thread and acts on the string resource id that the
 * activity's register method returns. A captcha error shows a toast and starts a new
 * CaptchaFetchTask2. The bind-success id sets one bound flag, refreshes push, broadcasts that
 * login pages should close, calls openEditInfo and finishes the activity. Any other id is only
 * shown as a toast.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.youku.paike.pull.MessageApi;
import com.youku.paike.x86.R;

final class RegisterSubmitTask extends AsyncTask {
    final RegisterSubmitListener clickListener;

    RegisterSubmitTask(RegisterSubmitListener listener) {
        this.clickListener = listener;
    }

    protected final Object doInBackground(Object[] params) {
        // The captcha session id from accountInfo.name is sent together with the typed captcha
        // text, the name, the email and the password.
        return this.clickListener.activity.register(this.clickListener.activity.nameInput.getText().toString(), this.clickListener.activity.emailInput.getText().toString(), this.clickListener.activity.passwordInput.getText().toString(), this.clickListener.activity.accountInfo.name, this.clickListener.activity.captchaInput.getText().toString());
    }

    protected final void onPostExecute(Object result) {
        Integer num = (Integer) result;
        // loginPending is cleared before any branch runs, so the form can be submitted again
        // whatever the outcome.
        this.clickListener.activity.loginPending = false;
        this.clickListener.activity.progressBar.setVisibility(View.INVISIBLE);
        if (num.intValue() == R.string.user_register_error_captcha_error || num.intValue() == R.string.user_register_error_captcha_out_of_data) {
            Youku.showToastById(num.intValue());
            // A new captcha is fetched, with the activity's handler as the target of its result
            // message.
            new CaptchaFetchTask2(this.clickListener.activity).execute(new Handler[]{this.clickListener.activity.handler});
        } else if (num.intValue() == R.string.bind_success_after_register) {
            new MessageApi(Youku.appContext).refreshPush();
            // bindType must equal exactly one of 1, 2, 4, 8 or 16. A combined value such as 3
            // matches no branch and sets no bound flag.
            if (this.clickListener.activity.bindType == 1) {
                AppConfig.setSinaBound(true);
            } else if (this.clickListener.activity.bindType == 2) {
                AppConfig.setQqBound(true);
            } else if (this.clickListener.activity.bindType == 4) {
                AppConfig.setQWeiboBound(true);
            } else if (this.clickListener.activity.bindType == 8) {
                AppConfig.setTudouBound(true);
            } else if (this.clickListener.activity.bindType == 16) {
                AppConfig.setRenrenBound(true);
            }
            Youku.showToastById(num.intValue());
            this.clickListener.activity.sendBroadcast(new Intent("com.youku.paike.receiver_finish_all_login_page_after_login_success"));
            Activity_Register_Confirm.openEditInfo(this.clickListener.activity);
            this.clickListener.activity.finish();
        } else {
            Youku.showToastById(num.intValue());
        }
    }

    protected final void onPreExecute() {
        this.clickListener.activity.loginPending = true;
        this.clickListener.activity.progressBar.setVisibility(View.VISIBLE);
    }
}
