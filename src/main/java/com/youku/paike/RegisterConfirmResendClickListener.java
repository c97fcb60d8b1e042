package com.youku.paike;

import android.view.View;

/**
 * On the resend click, starts a CaptchaFetchTask2 for the confirm screen and passes it the
 * activity's handler through execute.
 */
final class RegisterConfirmResendClickListener implements View.OnClickListener {

    final Activity_Register_Confirm activity;

    RegisterConfirmResendClickListener(Activity_Register_Confirm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new CaptchaFetchTask2(this.activity).execute(this.activity.handler);
    }
}
