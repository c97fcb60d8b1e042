package com.youku.paike;

import android.view.View;

/**
 * On the captcha refresh click, starts a new CaptchaFetchTask that reports to the register
 * activity's handler.
 */
final class RegisterCaptchaRefreshClickListener implements View.OnClickListener {
    final Activity_Register activity;

    RegisterCaptchaRefreshClickListener(
            final Activity_Register activity_Register) {
        this.activity = activity_Register;
    }

    @Override
    public void onClick(final View v) {
        new CaptchaFetchTask(this.activity).execute(this.activity.handler);
    }
}
