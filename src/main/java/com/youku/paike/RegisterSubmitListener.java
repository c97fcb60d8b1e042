/*
 * Validates the registration form and starts RegisterSubmitTask only if every check passes. The
 * checks run in a fixed order: email, user name, password, captcha session and text, then network.
 * The first one that fails shows its message and stops.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class RegisterSubmitListener implements View.OnClickListener {
    final Activity_Register_Confirm activity;

    RegisterSubmitListener(Activity_Register_Confirm activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        String confirmPassword;
        String password;
        // An email over 50 characters is rejected before its format is checked, so a long address
        // gets the too-long message rather than the invalid one.
        if (this.activity.emailInput.getText().toString().length() > 50) {
            Youku.showTips(this.activity.getString(R.string.user_register_new_email) + this.activity.getString(R.string.is_too_long));
        } else if (this.activity.emailInput.getText().toString().equals("") || !CommonUtil.isEmail(this.activity.emailInput.getText().toString())) {
            Youku.showTips(this.activity.getString(R.string.user_register_new_email) + this.activity.getString(R.string.user_must_hasVal));
        } else if (this.activity.nameInput.getText().toString().equals("") || !CommonUtil.isValidName(this.activity.nameInput.getText().toString())) {
            Youku.showTips(this.activity.getString(R.string.user_register_new_name) + this.activity.getString(R.string.user_must_hasVal));
        } else if (CommonUtil.isChineseLengthValid(this.activity.nameInput.getText().toString()) || this.activity.nameInput.getText().toString().equals("")) {
            password = this.activity.passwordInput.getText().toString();
            confirmPassword = this.activity.confirmPasswordInput.getText().toString();
            // An empty password gets its own toast before the length rule is applied to both
            // entries.
            if (this.activity.passwordInput.getText().toString().equals("")) {
                Youku.showToastById(R.string.user_register_psd_must_have_value);
            } else if (!Activity_Register_Confirm.isPasswordLengthValid(password) || !Activity_Register_Confirm.isPasswordLengthValid(confirmPassword)) {
                Youku.showTips(this.activity.getString(R.string.user_regist_password_length_error));
            } else if (password.equals("") || confirmPassword.equals("") || !password.equals(confirmPassword)) {
                Youku.showTips(this.activity.getString(R.string.user_register_confirm_error));
                this.activity.passwordInput.setText("");
                this.activity.confirmPasswordInput.setText("");
            } else if (this.activity.accountInfo == null) {
                Youku.showTips(this.activity.getString(R.string.user_captcha_null));
            } else if (this.activity.captchaInput.getText().toString().equals("")) {
                Youku.showTips(this.activity.getString(R.string.user_captcha_must_hasVal));
            } else if (CommonUtil.isConnected()) {
                // RegisterSubmitTask sets loginPending in onPreExecute, which runs inside execute
                // on this thread. A quick second tap therefore sees true and starts nothing.
                if (!this.activity.loginPending) {
                    new RegisterSubmitTask(this).execute(new Void[0]);
                }
            } else {
                Youku.showTips(this.activity.getString(R.string.none_network));
            }
        } else {
            Youku.showToastById(R.string.register_username_length_error);
        }
    }
}
