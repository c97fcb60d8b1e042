/*
 * Runs the activity's register call in the background with the form values and the captcha session
 * id. It handles the returned string resource id on the UI thread. autoLogin and the progress bar
 * are set for the run and cleared after it. A wrong or expired captcha shows a toast and fetches a
 * new captcha. Plain success refreshes push and, if logged in, opens info editing, broadcasts the
 * finish-login-pages intent and closes. A bind success marks the Sina binding, toasts and closes.
 * Any other id is shown as a toast.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.youku.paike.pull.MessageApi;
import com.youku.paike.x86.R;

final class RegisterTask extends AsyncTask<Void, Void, Integer> {
    final RegisterSubmitClickListener owner;

    RegisterTask(final RegisterSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected Integer doInBackground(final Void... params) {
        // Arguments go as emailEdit text, nameEdit text, password, captcha session id, captcha
        // text; in this form emailEdit holds the user name and nameEdit the email.
        return this.owner.activity.register(this.owner.activity.emailEdit
                .getText().toString(), this.owner.activity.nameEdit.getText()
                .toString(), this.owner.activity.passwordEdit.getText()
                .toString(), this.owner.activity.userProfile.name,
                this.owner.activity.captchaEdit.getText().toString());
    }

    @Override
    protected void onPreExecute() {
        this.owner.activity.autoLogin = true;
        this.owner.activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(final Integer result) {
        this.owner.activity.autoLogin = false;
        this.owner.activity.progressBar.setVisibility(View.INVISIBLE);
        // The result is a string resource id that serves both as the outcome code and as the toast
        // text.
        if (result == R.string.user_register_error_captcha_error
                || result == R.string.user_register_error_captcha_out_of_data) {
            Youku.showToastById(result);
            new CaptchaFetchTask(this.owner.activity)
                    .execute(this.owner.activity.handler);
            return;
        }
        if (result == R.string.user_register_success) {
            // Push refresh runs on every plain success, before the login check.
            new MessageApi(Youku.appContext).refreshPush();
            // On success, the screen closes only when AppConfig reports a login. Otherwise it
            // stays open with no message.
            if (!AppConfig.getLoggedIn()) {
                return;
            }
            Activity_Register.startEditInfo(this.owner.activity);
            this.owner.activity
                    .sendBroadcast(new Intent(
                            "com.youku.paike.receiver_finish_all_login_page_after_login_success"));
            this.owner.activity.finish();
        } else if (result == R.string.bind_success_after_register) {
            AppConfig.setSinaBound(true);
            Youku.showToastById(result);
            this.owner.activity
                    .sendBroadcast(new Intent(
                            "com.youku.paike.receiver_finish_all_login_page_after_login_success"));
            this.owner.activity.finish();
        } else {
            Youku.showToastById(result);
        }
    }
}
