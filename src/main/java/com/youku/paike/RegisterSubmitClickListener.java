/*
 * Validates the register form step by step and starts RegisterTask only if every check passes. The
 * first check that fails shows a tip or toast and stops. In this code nameEdit holds the email,
 * checked with isEmail under the email label, and emailEdit holds the user name. A password
 * mismatch also clears both password fields.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class RegisterSubmitClickListener implements View.OnClickListener {
    final Activity_Register activity;

    RegisterSubmitClickListener(final Activity_Register activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The length limit is tested before the format, so a 51-character address gets the
        // too-long tip and not the invalid one.
        if (this.activity.nameEdit.getText().toString().length() > 50) {
            Youku.showTips(this.activity
                    .getString(R.string.user_register_new_email)
                    + this.activity.getString(R.string.is_too_long));
            return;
        }
        if (this.activity.nameEdit.getText().toString().equals("")
                || !CommonUtil.isEmail(this.activity.nameEdit.getText().toString())) {
            Youku.showTips(this.activity
                    .getString(R.string.user_register_new_email)
                    + this.activity.getString(R.string.user_must_hasVal));
            return;
        }
        if (this.activity.emailEdit.getText().toString().equals("")
                || !CommonUtil.isValidName(this.activity.emailEdit.getText()
                        .toString())) {
            Youku.showTips(this.activity
                    .getString(R.string.user_register_new_name)
                    + this.activity.getString(R.string.user_must_hasVal));
            return;
        }
        if (!CommonUtil.isChineseLengthValid(this.activity.emailEdit.getText()
                .toString())
                && !this.activity.emailEdit.getText().toString().equals("")) {
            Youku.showToastById(R.string.register_username_length_error);
            return;
        }
        final String password = this.activity.passwordEdit.getText().toString();
        final String password2 = this.activity.confirmPasswordEdit.getText()
                .toString();
        // An empty password gets its own toast before the length and format check below.
        if (this.activity.passwordEdit.getText().toString().equals("")) {
            Youku.showToastById(R.string.user_register_psd_must_have_value);
            return;
        }
        if (!Activity_Register.isValidPassword(password)
                || !Activity_Register.isValidPassword(password2)) {
            Youku.showTips(this.activity
                    .getString(R.string.user_regist_password_length_error));
            return;
        }
        // On a mismatch both fields are cleared so the user types both again.
        if (password.equals("") || password2.equals("")
                || !password.equals(password2)) {
            Youku.showTips(this.activity
                    .getString(R.string.user_register_confirm_error));
            this.activity.passwordEdit.setText((CharSequence) "");
            this.activity.confirmPasswordEdit.setText((CharSequence) "");
            return;
        }
        // userProfile is filled by CaptchaFetchTask, and RegisterTask reads its name as the
        // captcha session id.
        if (this.activity.userProfile == null) {
            Youku.showTips(this.activity.getString(R.string.user_captcha_null));
            return;
        }
        if (this.activity.captchaEdit.getText().toString().equals("")) {
            Youku.showTips(this.activity
                    .getString(R.string.user_captcha_must_hasVal));
            return;
        }
        if (!CommonUtil.isConnected()) {
            Youku.showTips(this.activity.getString(R.string.none_network));
            return;
        }
        // autoLogin is true while a RegisterTask runs, so extra taps in that time start nothing.
        if (this.activity.autoLogin) {
            return;
        }
        new RegisterTask(this).execute();
    }
}
