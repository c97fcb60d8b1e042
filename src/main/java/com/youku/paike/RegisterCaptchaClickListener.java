/*
 * On click, starts a CaptchaFetchTask that posts its result code to the register activity's
 * handler.
 */
package com.youku.paike;

import android.view.View;

final class RegisterCaptchaClickListener implements View.OnClickListener {
    final Activity_Register activity;

    RegisterCaptchaClickListener(final Activity_Register activity_Register) {
        this.activity = activity_Register;
    }

    @Override
    public void onClick(final View v) {
        new CaptchaFetchTask(this.activity).execute(this.activity.handler);
    }
}
